/*
 * Shows the members of one UGC list item in a fixed list with no refresh or paging. actionStart
 * packs the item into the intent under "PARAM1", and initView reads it back and hands its member
 * list to the adapter.
 */
package net.nordazo.publish.activity;

import android.content.Context;
import android.content.Intent;

import net.nordazo.common.base.ListActivity;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.publish.adapter.ZanListAdapter;
import net.nordazo.publish.bean.UGCListBean;

public class ZanListActivity extends ListActivity {

    private UGCListBean ugcListBean;
    private ZanListAdapter mAdapter;

    public static void actionStart(Context context, UGCListBean ugcListBean) {
        Intent i = new Intent(context, ZanListActivity.class);
        i.putExtra("PARAM1", ugcListBean);
        ActivityUtils.startActivity(context, i);
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("一起点赞过的人");
        // Refresh and load-more are off because the whole list comes from the passed item, not
        // from paging requests.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setScrollbarFadingEnabled(true);
        // Must use the same key actionStart writes; the extra is required, since getMemberList is
        // called on it next.
        ugcListBean = (UGCListBean) getIntent().getSerializableExtra("PARAM1");
        mAdapter = new ZanListAdapter(mContext, ugcListBean.getMemberList());
        mRvData.setAdapter(mAdapter);
    }
}

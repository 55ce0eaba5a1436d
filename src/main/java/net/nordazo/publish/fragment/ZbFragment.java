/*
 * Lists items fetched page by page under a fixed "id" value, using the paging state inherited from
 * ListFragment, and opens each item in WebviewActivity. lazyLoad makes the first request. Later
 * refreshes and load-mores go through requestData, whose callback clears or extends the shared
 * list before notifying the adapter.
 */
package net.nordazo.publish.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordazo.common.base.ListFragment;
import net.nordazo.common.base.WebviewActivity;
import net.nordazo.common.net.BaseCallBack;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.DensityUtil;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.widget.spaceItemDecoration.SpacesItemDecoration;
import net.nordazo.publish.adapter.ZBAdapter;
import net.nordazo.publish.bean.ZBbean;
import net.nordazo.publish.util.NewMediaApi;

import retrofit2.Call;

public class ZbFragment extends ListFragment {

    /**
     * Shared with ZBAdapter by reference, so it is only changed in place.
     */
    private List<ZBbean> zbList = new ArrayList<>();
    private ZBAdapter zbAdapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The top bar is explicitly made visible with a fixed title and a hidden left button.
        mTopBar.setTitle("直播").setLeftVisibility(View.INVISIBLE).setVisibility(View.VISIBLE);
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10)));
        zbAdapter = new ZBAdapter(mContext, zbList);
        mRvData.setAdapter(zbAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        zbAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZBbean zbBean = zbList.get(position);
                Intent intent = new Intent(mContext, WebviewActivity.class);
                // Uses zbaddress when it is set and falls back to the video field when it is
                // empty.
                intent.putExtra("url", StringUtils.isEmpty(zbBean.getZbaddress()) ? zbBean.getVideo() : zbBean.getZbaddress());
                intent.putExtra("img", zbBean.getThumb());
                intent.putExtra("title", zbBean.getTitle());
                intent.putExtra("shareType", 1);
                ActivityUtils.startActivity(mContext, intent);
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Only the first visible load shows the spinner and fetches; once isLoaded is true, this
        // does nothing beyond the base call.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        Map<String, Object> map = new HashMap<>();
        // The same fixed id is sent on every request, and only "pageid" changes between calls.
        map.put("id", "xianchangzhibo");
        map.put("pageid", page);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest(map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject data) {
                        mLoading.showContent();
                        onRefreshAndLoadComplete();
                        JSONObject jsonObject = data.getJSONObject("content");
                        // The server's pageid and total replace the local counters, so paging
                        // follows whatever the response reports.
                        page = jsonObject.getIntValue("pageid");
                        totalPage = jsonObject.getIntValue("total");
                        if (isRefresh) {
                            // Unlike ZTFragment, the list is cleared before parsing; the order
                            // does not matter because parsing does not read the list.
                            zbList.clear();
                        }
                        // This response keeps items under "rslist"; a missing key yields null and
                        // adds nothing.
                        List<ZBbean> list = JSON.parseArray(jsonObject.getString("rslist"), ZBbean.class);
                        if (list != null && !list.isEmpty()) {
                            zbList.addAll(list);
                        }
                        if (zbList.isEmpty()) {
                            // The empty view is shown only when no items remain after merging.
                            mLoading.showEmpty();
                        }
                        zbAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        onRefreshAndLoadComplete();
                        if (!isRefresh) {
                            // A failed load-more moves page back by one, for example from 4 to 3.
                            page--;
                        }
                        if (zbList.isEmpty()) {
                            // The error state replaces the content only when the list is empty, so
                            // a failed load-more keeps the items already shown.
                            mLoading.showError();
                        }
                    }
                });
    }
}

/*
 * Fills a two-column grid with items fetched page by page from the URL passed in as PARAM1. The
 * first fetch starts from lazyLoad, and later fetches rely on the page, totalPage and isRefresh
 * state inherited from ListFragment. Each response replaces or extends the shared list, and the
 * adapter is then refreshed. Tapping an item opens ZTListActivity with that item's title and data
 * links.
 */
package net.nordazo.publish.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordazo.common.base.ListFragment;
import net.nordazo.common.net.BaseCallBack;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.utils.DensityUtil;
import net.nordazo.common.widget.spaceItemDecoration.SpacesItemDecoration;
import net.nordazo.publish.activity.ZTListActivity;
import net.nordazo.publish.adapter.ZtAdapter;
import net.nordazo.publish.bean.ZTBean;
import net.nordazo.publish.util.NewMediaApi;

import retrofit2.Call;

public class ZTFragment extends ListFragment {
    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<ZTBean> ztBeanList = new ArrayList<>();
    private ZtAdapter adapter;

    private String url;

    /**
     * param1 is the request address that requestData later passes to baseQuest.
     */
    public static ZTFragment getInstance(String param1) {
        ZTFragment fragment = new ZTFragment();
        Bundle args = new Bundle();
        args.putString("PARAM1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        url = getArguments().getString("PARAM1");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRvData.setLayoutManager(gridLayoutManager);
        // Adds 10dp spacing on both axes, converted to pixels for the device.
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext,10), DensityUtil.dip2px(mContext,10)));
        adapter = new ZtAdapter(mContext, ztBeanList);
        mRvData.setAdapter(adapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button shows the loading view again before calling refresh().
                mLoading.showLoading();
                refresh();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZTListActivity.actionStart(mContext, ztBeanList.get(position).getTitle(), ztBeanList.get(position).getDatalinks());
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded gates the first request, so the spinner and fetch happen only while it is
        // false.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        Map<String, Object> map = new HashMap<>();
        // Sends the current page counter as "pageid".
        map.put("pageid", page);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest(url, map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject data) {
                        mLoading.showContent();
                        onRefreshAndLoadComplete();
                        JSONObject jsonObject = data.getJSONObject("content");
                        // The server's values overwrite the counters; for example, content
                        // {pageid:2,total:5} leaves page 2 and totalPage 5.
                        page = jsonObject.getIntValue("pageid");
                        totalPage = jsonObject.getIntValue("total");
                        // Items come from the "rs_lists" key; a missing key makes parseArray
                        // return null, which the check below skips.
                        List<ZTBean> list = JSON.parseArray(jsonObject.getString("rs_lists"), ZTBean.class);
                        if (isRefresh) {
                            // On a refresh the old items are dropped before new ones are added; on
                            // load-more the new items are appended.
                            ztBeanList.clear();
                        }
                        if (list != null && !list.isEmpty()) {
                            ztBeanList.addAll(list);
                        }
                        // The empty view is shown only when the merged list has no items at all.
                        if (ztBeanList.isEmpty()) {
                            mLoading.showEmpty();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        onRefreshAndLoadComplete();
                        if (!isRefresh) {
                            // After a failed load-more, page drops back by one, for example from 3
                            // to 2.
                            page--;
                        }
                        if (ztBeanList.isEmpty()) {
                            // The error view appears only when there is nothing to show, so items
                            // already loaded stay visible after a failed load-more.
                            mLoading.showError();
                        }
                    }
                });
    }
}

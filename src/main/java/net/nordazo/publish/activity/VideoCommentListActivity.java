/*
 * Lists the comments on one contribution page by page, using ListActivity's paging state (page,
 * pageSize, totalPage, isRefresh) and its list and loading views. actionStar puts the id into
 * "PARAM1". initView reads it back, attaches the adapter over dataList and makes the first
 * request. Each successful response replaces the rows on refresh or appends them on load more,
 * then takes totalPage and currentPage from the server's "data" object.
 */
package net.nordazo.publish.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordazo.common.base.ListActivity;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.net.RmBaseCallBack;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.publish.adapter.VideoCommentListAdapter;
import net.nordazo.publish.bean.VideoCommentListBean;
import net.nordazo.publish.util.NewMediaApi;

import retrofit2.Call;

/**
 * The comments of one short video, page by page.
 */
public class VideoCommentListActivity extends ListActivity {

    private String ugcId;
    private VideoCommentListAdapter mAdapter;
    /**
     * The adapter receives this same list, so it is only changed in place and never reassigned;
     * notifyDataSetChanged then redraws from it.
     */
    private List<VideoCommentListBean> dataList = new ArrayList<>();

    public static void actionStar(Context context, String ugcId) {
        Intent intent = new Intent(context, VideoCommentListActivity.class);
        intent.putExtra("PARAM1", ugcId);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("评论");
        ugcId = getIntent().getStringExtra("PARAM1");
        mAdapter = new VideoCommentListAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        // The loading view is shown before the first request; the callbacks later switch it to
        // content, empty or error.
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void requestData() {
        // Sends the contribution id with ListActivity's current page and pageSize as "rows".
        Map<String, Object> params = new HashMap<>();
        params.put("contributionId", ugcId);
        params.put("page", page);
        params.put("rows", pageSize);
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/comment/app/get/list", params)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        mLoading.showContent();
                        onRefreshAndLoadComplete();
                        JSONObject data = response.getJSONObject("data");
                        // items is parsed from its string form into beans; a null result adds no
                        // rows but still counts as a successful page.
                        List<VideoCommentListBean> list = JSON.parseArray(data.getString("items"), VideoCommentListBean.class);
                        // Old rows are cleared only here, after a successful response, so a failed
                        // refresh keeps what was already shown.
                        if (isRefresh) {
                            dataList.clear();
                        }
                        if (list != null) {
                            dataList.addAll(list);
                        }
                        totalPage = data.getIntValue("totalPage");
                        // page follows the server's currentPage rather than the local counter.
                        // Example: asking for page 3 and getting currentPage 3, totalPage 3 leaves
                        // page at 3, equal to totalPage.
                        page = data.getIntValue("currentPage");
                        // The empty view is shown only when no rows exist after merging; an empty
                        // later page leaves earlier rows on screen.
                        if (dataList.isEmpty()) {
                            mLoading.showEmpty();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        onRefreshAndLoadComplete();
                        // Only a failed load more lowers page by one; a failed refresh leaves page
                        // unchanged.
                        if (!isRefresh) {
                            page--;
                        }
                        // The error view appears only when there is nothing to show; otherwise the
                        // existing rows stay visible.
                        if (dataList.isEmpty()) {
                            mLoading.showError();
                        }
                    }
                });
    }
}

/*
 * Shows one news channel as a paged list with a banner header. getInstance stores a request URL
 * and subscriber; initView reads them, attaches HomeNewAdapter over newsList and adds the banner
 * header. lazyLoad sends the first request once. Each response either resets hdList, newsList and
 * the banner (refresh) or appends to newsList (load more), mapping every NewsBean to a view type.
 * The loading view switches between loading, content, empty and error depending on whether both
 * lists are empty.
 */
package net.nordazo.publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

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
import net.nordazo.common.utils.StringUtils;
import net.nordazo.publish.R;
import net.nordazo.publish.activity.NewsDetailActivity;
import net.nordazo.publish.adapter.HomeNewAdapter;
import net.nordazo.publish.adapter.NewsHDViewHolder;
import net.nordazo.publish.bean.HomeNewEntity;
import net.nordazo.publish.bean.NewsBean;
import net.nordazo.publish.util.NewMediaApi;
import net.zhouwei.mzbanner.MZBannerView;
import net.zhouwei.mzbanner.holder.MZHolderCreator;

import retrofit2.Call;

public class ChildNewsFragment extends ListFragment {

    private HomeNewAdapter mNewsAdapter;
    private List<HomeNewEntity> newsList = new ArrayList<>();
    private List<NewsBean> hdList = new ArrayList<>();
    private MZBannerView bannerView;
    private View space;
    private String url;
    private String subscriber;

    /**
     * The URL goes under "PARAM1" and the subscriber under "PARAM2"; initView reads both back.
     */
    public static ChildNewsFragment getInstance(String url, String subscriber) {
        ChildNewsFragment fragment = new ChildNewsFragment();
        Bundle args = new Bundle();
        args.putString("PARAM1", url);
        args.putString("PARAM2", subscriber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        url = getArguments().getString("PARAM1");
        subscriber = getArguments().getString("PARAM2");

        // The adapter holds newsList itself, so later clear and add calls followed by
        // notifyDataSetChanged update what is shown.
        mNewsAdapter = new HomeNewAdapter(mContext, newsList);
        mRvData.setAdapter(mNewsAdapter);
        // Runs after the adapter exists, because the header is added to it. It also sets
        // bannerView and space, which requestData uses on refresh.
        setHeader();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                refresh();
            }
        });

        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter reports the position relative to its data, excluding the
                // header, so it indexes newsList directly.
                NewsBean news = newsList.get(position).getNews();
                NewsDetailActivity.actionStar(mContext, news);
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The isLoaded guard limits this to the first visible load; later loads come from refresh
        // or load-more.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageid", page);
        RetrofitApi.getService(NewMediaApi.class).baseQuest(url, params).enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject data) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject content = data.getJSONObject("content");
                // The page and total count are overwritten with the server's values on every
                // successful response.
                page = content.getIntValue("pageid");
                totalPage = content.getIntValue("total");
                //抖音的数据在rslist里面，其余在rs_lists里面
                List<NewsBean> newsEntityList;
                if ("douyin".equals(subscriber)) {
                    newsEntityList = JSON.parseArray(content.getString("rslist"), NewsBean.class);
                } else {
                    newsEntityList = JSON.parseArray(content.getString("rs_lists"), NewsBean.class);
                }
                // The banner list is read from the top-level response, not from "content".
                List<NewsBean> hds = JSON.parseArray(data.getString("hds_list"), NewsBean.class);

                // A refresh clears both lists before anything is appended; a load-more keeps the
                // existing items and appends.
                if (isRefresh) {
                    hdList.clear();
                    newsList.clear();
                    if (hds == null || hds.isEmpty()) {
                        space.setVisibility(View.GONE);
                    } else {
                        hdList.addAll(hds);
                        space.setVisibility(View.VISIBLE);
                    }
                    // The banner is rebuilt only on refresh, so a load-more never changes it.
                    initBanner();
                }

                if (newsEntityList != null && !newsEntityList.isEmpty()) {
                    for (NewsBean news : newsEntityList) {
                        int type;
                        // The type comes from the first matching rule. Two or more pictures give
                        // IMAGES; otherwise a non-empty thumb gives ONE_IMAGE; otherwise NORMAL.
                        // So one picture plus a thumb is ONE_IMAGE, and one picture with no thumb
                        // is NORMAL.
                        if (news.getPictures() != null && news.getPictures().size() > 1) {
                            type = HomeNewEntity.ITEM_NEWS_IMAGES;
                        } else if (!StringUtils.isEmpty(news.getThumb())) {
                            type = HomeNewEntity.ITEM_NEWS_ONE_IMAGE;
                        } else {
                            type = HomeNewEntity.ITEM_NEWS_NORMAL;
                        }
                        newsList.add(new HomeNewEntity(type, news));
                    }
                }
                // The empty view appears only when both the banner and news lists are empty. A
                // load-more that returns nothing keeps the content already shown.
                if (hdList.isEmpty() && newsList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mNewsAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // Only a failed load-more lowers page by one; a failed refresh leaves it
                // unchanged.
                if (!isRefresh) {
                    page--;
                }
                // The error view replaces the list only when nothing has been loaded. Otherwise
                // the existing items stay visible.
                if (hdList.isEmpty() && newsList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    private void setHeader() {
        // Inflated with a null parent, so the header is laid out by the adapter when it is added.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.banner_layout, null);
        bannerView = view.findViewById(R.id.banner);
        space = view.findViewById(R.id.space);
        bannerView.setIndicatorVisible(true);
        bannerView.setIndicatorRes(R.drawable.wm_bg_indicator_gray, R.drawable.wm_bg_indicator_white);
        mNewsAdapter.addHeaderView(view);
    }

    /**
     * With banner items, sets the pages and starts the banner. With none, it pauses before hiding
     * so the hidden banner stops cycling.
     */
    private void initBanner() {
        if (!hdList.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setPages(hdList, new MZHolderCreator<NewsHDViewHolder>() {
                @Override
                public NewsHDViewHolder createViewHolder() {
                    return new NewsHDViewHolder();
                }
            });
            bannerView.start();
        } else {
            bannerView.pause();
            bannerView.setVisibility(View.GONE);
        }
    }
}

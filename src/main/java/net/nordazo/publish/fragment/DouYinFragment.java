/*
 * Pages through a server video list one full-screen item at a time. lazyLoad starts getDataList,
 * which appends each page to dataList; the adapter holds that same list, so notifyDataSetChanged
 * is all it takes to show new rows. ViewPagerLayoutManager callbacks call playVideo for the
 * selected row, which starts its player and then asks the server for the like state and like
 * count. zanIds records the like states the server has reported, and clickZan reads it to choose
 * between liking and unliking. initView must run before initClick, because initClick registers
 * listeners on the adapter and layout manager that initView creates.
 */
package net.nordazo.publish.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tsy.sdk.myokhttp.util.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.nordazo.common.base.LazyLoadFragment;
import net.nordazo.common.net.BaseCallBack;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.net.RmBaseCallBack;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.MyJzvd;
import net.nordazo.common.widget.douyin.OnViewPagerListener;
import net.nordazo.common.widget.douyin.ViewPagerLayoutManager;
import net.nordazo.publish.R;
import net.nordazo.publish.activity.LoginActivity;
import net.nordazo.publish.activity.VideoCommentListActivity;
import net.nordazo.publish.adapter.DouYinAdapter;
import net.nordazo.publish.bean.DouYinBean;
import net.nordazo.publish.bean.VIPInfo;
import net.nordazo.publish.util.NewMediaApi;

import retrofit2.Call;

/**
 * The CMS douyin list as a vertical pager: plays the page in view, loads more pages at the end,
 * and handles the like, comment and share icons as PlayVideoListActivity does.
 */
public class DouYinFragment extends LazyLoadFragment {

    /**
     * Both views are assigned by the generated DouYinFragment_ViewBinding before initView reads
     * them.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Built around dataList itself rather than a copy, so adding to dataList followed by
     * notifyDataSetChanged updates the pager.
     */
    private DouYinAdapter mAdapter;
    private List<DouYinBean> dataList = new ArrayList<>();
    private ViewPagerLayoutManager mLayoutManager;
    //当前播放的位置
    private int currentPosition = 0;
    /**
     * The 1-based page number last requested. It is raised before a load-more request, lowered
     * again if that request fails, and replaced by the server's pageid when it succeeds.
     */
    private int currentPage = 1;
    //已点赞的视频id
    private Set<String> zanIds = new HashSet<>();

    @Override
    protected int setContentView() {
        return R.layout.fragment_douyin;
    }

    @Override
    protected void initView(View contentView) {
        // Pull-to-refresh is switched off, so the list only ever grows through load-more at the
        // bottom.
        refreshLayout.setEnableRefresh(false);
        mAdapter = new DouYinAdapter(mContext, dataList);
        // A vertical pager layout whose OnViewPagerListener reports which page is selected and
        // which is released; initClick registers that listener.
        mLayoutManager = new ViewPagerLayoutManager(mContext, RecyclerView.VERTICAL);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised first because getDataList sends currentPage as the page to
                // fetch.
                currentPage++;
                getDataList();
            }
        });
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Layout can finish before the first page of data arrives; this guard stops
                // dataList.get from running on an empty list.
                if (dataList.size() > currentPosition) {
                    playVideo(currentPosition);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases the player only when the page leaving the screen is the one recorded as
                // playing, so releasing some other page does not stop the current video.
                if (currentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                // The position is saved before playing so that a later onPageRelease for this page
                // can recognise it as the playing one.
                currentPosition = position;
                playVideo(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes dataList directly, because the adapter and the
                // fragment share that list.
                DouYinBean bean = dataList.get(position);
                int id = view.getId();
                if (id == R.id.iv_comment) {
                    VideoCommentListActivity.actionStar(mContext, bean.getId());
                } else if (id == R.id.iv_share) {
                    toShare(bean.getVideo(), bean.getTitle(), bean.getRm_thumb());
                } else if (id == R.id.iv_xin_zan) {
                    // Liking requires a stored member; without one the tap only opens the login
                    // screen.
                    VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
                    if (vipInfo != null) {
                        // The tapped row's views are looked up so clickZan can update that row's
                        // heart icon and count in place.
                        View itemView = mLayoutManager.findViewByPosition(position);
                        clickZan(bean.getId(), vipInfo.getMemberId(),
                                itemView.findViewById(R.id.iv_xin_zan), itemView.findViewById(R.id.tv_zan_num));
                    } else {
                        ActivityUtils.startActivity(mContext, LoginActivity.class);
                    }
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Only the first request goes out here; later pages come from the load-more listener.
        if (!isLoaded) {
            getDataList();
        }
    }

    private void getDataList() {
        // The query names the list by id and the page by pageid, and NewMediaApi sends it as GET
        // parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("id", "douyin");
        map.put("pageid", currentPage);
        RetrofitApi.getService(NewMediaApi.class).baseQuest(map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // The load-more footer is ended first, so it stops even when rslist is
                        // missing or empty.
                        refreshLayout.finishLoadMore();
                        JSONObject content = response.getJSONObject("content");
                        // rslist arrives as a JSON string and is parsed into beans; a null result
                        // appends nothing.
                        List<DouYinBean> list = JSON.parseArray(content.getString("rslist"), DouYinBean.class);
                        if (list != null) {
                            dataList.addAll(list);
                        }
                        // The server's pageid overwrites the local counter, keeping the two in
                        // step even if the server returns a page other than the one asked for.
                        currentPage = content.getIntValue("pageid");
                        mAdapter.notifyDataSetChanged();
                        //到底后禁止load more
                        if (currentPage >= content.getIntValue("total")) {
                            // currentPage is compared with total as a page count. For example,
                            // after page 3 of a total of 3, 3 >= 3 holds and load-more is switched
                            // off.
                            refreshLayout.setNoMoreData(true);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        // Rolling the counter back makes the next load-more ask for the same page
                        // again. For example, if page 2 fails the counter returns to 1, and the
                        // next pull requests page 2 once more.
                        currentPage--;
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * findViewByPosition returns null for a row that is not laid out; in that case nothing plays
     * and no like requests are made.
     */
    private void playVideo(int position) {
        View itemView = mLayoutManager.findViewByPosition(position);
        if (itemView != null) {
            MyJzvd jzvd = itemView.findViewById(R.id.video_player);
            jzvd.startVideo();
            // After playback starts, the row's heart icon and count are refreshed from the server
            // for this item's id.
            String id = dataList.get(position).getId();
            isZan(id, itemView.findViewById(R.id.iv_xin_zan));
            getZanNum(id, itemView.findViewById(R.id.tv_zan_num));
        }
    }

    /**
     * Asks whether the stored member, if there is one, has liked this item, and records the answer
     * through setZan.
     */
    private void isZan(String id, ImageView ivZan) {
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", vipInfo != null ? vipInfo.getMemberId() : "");
        params.put("contributionId", id);
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/memberIsPraiseUGC", params)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        setZan(id, ivZan, response.getBoolean("data"));
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
    }

    /**
     * The only place where zanIds and the heart icon change, which keeps the two in step; an id
     * leaves the set only when the server says it is not liked or an unlike succeeds.
     */
    private void setZan(String id, ImageView ivZan, boolean isZan) {
        if (isZan) {
            zanIds.add(id);
            ivZan.setImageResource(R.mipmap.icon_red_xin);
        } else {
            zanIds.remove(id);
            ivZan.setImageResource(R.mipmap.icon_white_xin);
        }
    }

    private void getZanNum(String id, TextView tvZanNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("contributionId", id);
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/getPraisCountbyIdUGC", params)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // fastjson's getIntValue yields 0 when data is absent, so a missing count
                        // shows as "0".
                        tvZanNum.setText(response.getIntValue("data") + "");
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
    }

    /**
     * A liked video is unliked, any other is liked; the icon and count change after the server
     * succeeds.
     */
    private void clickZan(String id, String memberId, ImageView ivZan, TextView tvZanNum) {
        // An id never checked by isZan is not in zanIds, so the tap counts as a like. The choice
        // made here is captured for the callback below.
        boolean isCancel = zanIds.contains(id);
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("contributionId", id);
        String url = isCancel ? "http://203.0.113.10:10010/api/contribution/ContributionOperation/removePraiseUGC"
                : "http://203.0.113.10:10010/api/contribution/ContributionOperation/givePraiseUGC";
        RetrofitApi.getService(NewMediaApi.class).baseQuest(url, params)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // The icon is flipped only after the server succeeds, the server's message
                        // is shown, and the count is fetched again rather than adjusted locally.
                        setZan(id, ivZan, !isCancel);
                        ToastUtils.showToast(response.getString("message"));
                        getZanNum(id, tvZanNum);
                    }
                });
    }

    // 分享
    private void toShare(String shareUrl, String shareTitle, String thumbUrl) {
        // Items without a video URL cannot be shared, so nothing opens.
        if (StringUtils.isEmpty(shareUrl)) {
            return;
        }
        UMVideo video = new UMVideo(shareUrl);
        video.setTitle(shareTitle);
        // When the item has no thumbnail, the app launcher icon is used as the share image.
        if (!StringUtils.isEmpty(thumbUrl)) {
            video.setThumb(new UMImage(mContext, thumbUrl));
        } else {
            video.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
        }
        video.setDescription(shareTitle);
        // The share panel offers only the four listed platforms; every callback only logs, so
        // success or failure never changes this screen.
        new ShareAction(getActivity()).withMedia(video)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.d("分享启动");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.d("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.d("取消分享");
                    }
                }).open();
    }
}

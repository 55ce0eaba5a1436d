/*
 * Plays short videos in a full-screen vertical pager, one item per page. It starts from a list, a
 * start index and the page number that list came from. initView() copies the list into dataList,
 * hands it to the adapter and, for a nonzero start index, smooth-scrolls there behind a cover
 * view. ViewPagerLayoutManager callbacks drive playback. Each play also asks the server whether
 * the stored user liked the item and how many likes it has. Tapping the heart gives or removes a
 * like through clickZan(), which updates the item's isParse flag and refetches the count.
 * Scrolling past the end loads the next page of 10 and appends it, and tapping share opens the
 * Umeng share panel.
 */
package net.nordazo.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.shehuan.nicedialog.NiceDialog;
import com.tsy.sdk.myokhttp.util.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.net.RmBaseCallBack;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.MyJzvd;
import net.nordazo.common.widget.TopBar;
import net.nordazo.common.widget.douyin.OnViewPagerListener;
import net.nordazo.common.widget.douyin.ViewPagerLayoutManager;
import net.nordazo.publish.R;
import net.nordazo.publish.adapter.VedioListAdapter;
import net.nordazo.publish.bean.SmallVideoBean;
import net.nordazo.publish.bean.VIPInfo;
import net.nordazo.publish.util.NewMediaApi;
import net.nordazo.publish.util.TopSmoothScroller;

import retrofit2.Call;

public class PlayVideoListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.view_loading)
    View viewCover;

    /**
     * currentPage is the page dataList came from, so load-more continues after it. Opened with
     * page 2, the first load-more asks for page 3.
     */
    public static void actionStar(Context context, List<SmallVideoBean> dataList, int currentPosition, int currentPage) {
        Intent intent = new Intent(context, PlayVideoListActivity.class);
        intent.putExtra("PARAM1", (Serializable)dataList);
        intent.putExtra("PARAM2", currentPosition);
        intent.putExtra("PARAM3", currentPage);
        context.startActivity(intent);
    }

    private VedioListAdapter mAdapter;
    /**
     * This list is handed to the adapter, and the click handlers read items from it by adapter
     * position.
     */
    private List<SmallVideoBean> dataList = new ArrayList<>();
    //当前播放的位置
    private int currentPosition = 0;
    private int totalPage = 0;
    /**
     * currentPage is incremented before each load-more request and then overwritten with the page
     * number the server reports.
     */
    private int currentPage = 1;
    private ViewPagerLayoutManager mLayoutManager;
    private TopSmoothScroller topSmoothScroller;
    private NiceDialog niceDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        topBar.setLeftImage(R.mipmap.icon_white_cancel).hideSpace().setBgIvVisible(false)
                .addStatusBarHeight().setTitle("");
        niceDialog = new NiceDialog();
        // A missing page extra defaults to 1, and a missing position extra defaults to 0 (see
        // below).
        currentPage = getIntent().getIntExtra("PARAM3", 1);
        dataList.addAll((List<SmallVideoBean>) getIntent().getSerializableExtra("PARAM1"));
        currentPosition = getIntent().getIntExtra("PARAM2", 0);
        mAdapter = new VedioListAdapter(mContext, dataList);
        rvList.setAdapter(mAdapter);
        mLayoutManager = new ViewPagerLayoutManager(mContext, RecyclerView.VERTICAL);
        topSmoothScroller = new TopSmoothScroller(mContext);
        // The scroller targets the start index, so the pager opens on the video the user picked.
        topSmoothScroller.setTargetPosition(currentPosition);
        rvList.setLayoutManager(mLayoutManager);
        // At index 0 no scroll is needed. Otherwise the view_loading cover is shown until
        // onPageSelected hides it.
        if (currentPosition != 0) {
            viewCover.setVisibility(View.VISIBLE);
            mLayoutManager.startSmoothScroll(topSmoothScroller);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. getDataList's failure path takes it
                // back.
                currentPage++;
                getDataList();
            }
        });
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // This guard covers an index beyond the list. For example, with 3 items and
                // currentPosition 5, nothing plays.
                if (!dataList.isEmpty() && dataList.size() > currentPosition) {
                    playVideo(currentPosition);
                    LogUtils.d("播放视频1");
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only releasing the page that is currently playing stops playback. Releasing a
                // neighbouring page leaves the current video running.
                if (currentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                // The first selection after the start-up scroll removes the cover shown in
                // initView().
                viewCover.setVisibility(View.GONE);
                currentPosition = position;
                playVideo(position);
                LogUtils.d("播放视频2");
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SmallVideoBean videoBean = dataList.get(position);
                int id = view.getId();
                if (id == R.id.iv_comment) {
                    VideoCommentListActivity.actionStar(mContext, videoBean.getUgcId() + "");
                } else if (id == R.id.iv_share) {
                    toShare(videoBean.getVideoUrl(), videoBean.getTextContent(), "", "");
                } else if (id == R.id.iv_xin_zan) {
                    // Liking needs a stored user. Without one, the tap opens the login screen
                    // instead.
                    VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
                    if (vipInfo != null) {
                        // The row's view is looked up so that clickZan can change this row's heart
                        // icon and count directly.
                        View itemView = rvList.getLayoutManager().findViewByPosition(position);
                        TextView tvZanNum = itemView.findViewById(R.id.tv_zan_num);
                        ImageView imageView = itemView.findViewById(R.id.iv_xin_zan);
                        // isParse records whether the user already liked the item. true means this
                        // tap removes the like, and false means it gives one.
                        if (dataList.get(position).isParse()) {
                            clickZan(videoBean.getUgcId() + "", true, position, imageView, vipInfo.getMemberId(), tvZanNum);
                        } else {
                            clickZan(dataList.get(position).getUgcId() + "", false, position, imageView, vipInfo.getMemberId(), tvZanNum);
                        }
                    } else {
                        ActivityUtils.startActivity(mContext, LoginActivity.class);
                    }
                }
            }
        });
    }

    private void playVideo(int position) {
        // findViewByPosition returns null for a position with no laid-out view. In that case
        // nothing is started or fetched for it.
        View itemView = rvList.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            MyJzvd jzvdStd = itemView.findViewById(R.id.video_player);
            jzvdStd.startVideo();
        }
        View view = rvList.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            ImageView ivZan = view.findViewById(R.id.iv_xin_zan);
            TextView tvZanNum = view.findViewById(R.id.tv_zan_num);
            // The like state and count are refreshed every time a page starts playing, so they
            // reflect changes made elsewhere.
            isZan(mAdapter.getData().get(position).getUgcId() + "", ivZan, position);
            getZanNum(mAdapter.getData().get(position).getUgcId() + "", tvZanNum);
        }
    }

    private void isZan(String ugcId, ImageView ivZan, int position) {
        VIPInfo bean = SpUtils.getBean("user_info", VIPInfo.class);
        // With no stored user, an empty memberId is sent.
        String memberId = "";
        if (bean != null) {
            memberId = bean.getMemberId();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("contributionId", ugcId);
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/memberIsPraiseUGC", params)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // A true "data" turns the heart red and marks the item as liked. Anything
                        // else shows the white heart and clears the flag.
                        if (response.getBoolean("data")) {
                            ivZan.setImageResource(R.mipmap.icon_red_xin);
                            // The flag goes to the item that was asked about, even when the reply
                            // lands after a swipe.
                            mAdapter.getData().get(position).setParse(true);
                        } else {
                            ivZan.setImageResource(R.mipmap.icon_white_xin);
                            mAdapter.getData().get(position).setParse(false);
                        }
                    }

                    @Override
                    protected void onFail(String error) {

                    }
                });
    }

    private void getZanNum(String ugcId, TextView tvZanNum ) {
        Map<String, Object> params = new HashMap<>();
        params.put("contributionId", ugcId);
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/getPraisCountbyIdUGC", params)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // getIntValue gives 0 when "data" is missing, so the count then shows "0".
                        tvZanNum.setText(response.getIntValue("data") + "");
                    }

                    @Override
                    protected void onFail(String error) {

                    }
                });
    }

    private void clickZan(String tid, boolean isCancel, int position, ImageView iv, String memberId, TextView tvZanNum) {
        // The loading dialog is dismissed on both success and failure.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("contributionId", tid);
        Call<JSONObject> call;
        // isCancel selects the endpoint: removePraiseUGC takes a like away, and givePraiseUGC adds
        // one.
        if (isCancel) {
            call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/removePraiseUGC", params);
        } else {
            call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/givePraiseUGC", params);
        }
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                // The icon and isParse change only after the server accepts the request. The count
                // is then fetched again rather than adjusted locally.
                if (isCancel) {
                    dataList.get(position).setParse(false);
                    iv.setImageResource(R.mipmap.icon_white_xin);
                } else {
                    iv.setImageResource(R.mipmap.icon_red_xin);
                    dataList.get(position).setParse(true);
                }
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("message"));
                getZanNum(tid, tvZanNum);
            }

            @Override
            protected void onFail(String error) {
                super.onFail(error);
                // A failed like request leaves the icon, flag and count unchanged.
                dismissLoadingDialog();
            }
        });
    }

    private void getDataList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        // Each request asks for 10 rows of the given page.
        params.put("rows", 10);
        params.put("type", 3);
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ugc/app/get/list", params)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // The load-more spinner is stopped before the reply is parsed.
                        refreshLayout.finishLoadMore();
                        // "data" holds a JSON string with items, totalPage and currentPage.
                        JSONObject jsonObject = JSON.parseObject(response.getString("data"));
                        List<SmallVideoBean> data = JSON.parseArray(jsonObject.getString("items"), SmallVideoBean.class);
                        // An empty or missing items list appends nothing, but the page counters
                        // below are still updated.
                        if (data != null && !data.isEmpty()) {
                            dataList.addAll(data);
                        }
                        // With totalPage 4 and a reply for page 4, the check below sets
                        // no-more-data and further load-more stops.
                        totalPage = jsonObject.getIntValue("totalPage");
                        currentPage = jsonObject.getIntValue("currentPage");
                        mAdapter.notifyDataSetChanged();
                        //到底后禁止load more
                        if (currentPage >= totalPage) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        super.onFail(error);
                        // The page counter gives back its increment, so the next load-more asks
                        // for the page that failed again.
                        currentPage--;
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    // 分享
    private void toShare(String shareUrl, String shareTitle, String shareContextDesc, String thumbUrl) {
        UMVideo video;
        // Without a video URL, nothing is shared.
        if (!StringUtils.isEmpty(shareUrl)) {
            video = new UMVideo(shareUrl);
        } else {
            return;
        }
        video.setTitle(shareTitle);//标题
        // The only caller passes an empty thumbUrl, so the launcher icon is used as the thumbnail.
        if (!StringUtils.isEmpty(thumbUrl)) {
            video.setThumb(new UMImage(this, thumbUrl));
        } else {
            video.setThumb(new UMImage(this, R.mipmap.ic_launcher));
        }
        // The description repeats the title. The shareContextDesc argument is not used.
        video.setDescription(shareTitle);
        // The panel offers QQ, QZone, WeChat and WeChat Moments. The callbacks only log the
        // outcome.
        new ShareAction(this).withMedia(video)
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

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        UMShareAPI.get(this).release();//释放资源
        super.onDestroy();
        // All videos are released after the superclass has destroyed the activity, so nothing
        // keeps playing once the pager is gone.
        Jzvd.releaseAllVideos();
    }
}

/*
 * Shows one news item's header (title, source, date) above a paged list of its comments, which are
 * fetched from the server inside a pull-to-refresh and load-more layout. actionStar passes the
 * NewsBean as an extra. initView reads it back, fills the header and starts the first fetch, and
 * initClick wires the refresh, load-more and retry actions. Each action sets currentPage and
 * isRefresh before calling getCommentList. The response callback then reads those fields to decide
 * whether to replace or extend commentList and which refresh animation to finish. commentList is
 * the same list object the adapter holds, so changes appear after notifyDataSetChanged.
 */
package net.nordazo.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.net.BaseCallBack;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.utils.DateUtils;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;
import net.nordazo.publish.adapter.CommentListAdapter;
import net.nordazo.publish.bean.CommentListBean;
import net.nordazo.publish.bean.NewsBean;
import net.nordazo.publish.util.NewMediaApi;

import retrofit2.Call;

public class CommentListActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_src)
    TextView tvSrc;
    @BindView(R.id.tv_news_date)
    TextView tvDate;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    /**
     * Set in initView from the PARAM1 extra, and its id is sent with every request. The list is
     * only fetched when that extra was present.
     */
    private NewsBean newsBean;

    private CommentListAdapter mAdapter;
    /**
     * Page to request next. It starts at 1 and is overwritten by the page number the server
     * returns.
     */
    private int currentPage = 1;
    /**
     * True for the first load, pull-to-refresh and retry, and false for load-more. It decides
     * between clearing and appending, and which finish call runs.
     */
    private boolean isRefresh = true;
    /**
     * Total page count from the last response, 0 until one arrives.
     */
    private int totlaPage = 0;
    /**
     * Backing list shared with the adapter. It is cleared and appended in place, never reassigned,
     * so the adapter keeps seeing the same list.
     */
    private List<CommentListBean.ContentBean.RslistBean> commentList = new ArrayList<>();

    /**
     * Stores the news item under PARAM1, the key initView reads with getSerializableExtra, so
     * NewsBean travels as a Serializable.
     */
    public static void actionStar(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("PARAM1", newsBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        newsBean = (NewsBean) getIntent().getSerializableExtra("PARAM1");
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight().setTitle("评论")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        mAdapter = new CommentListAdapter(mContext, commentList);
        wrap(R.id.rl);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(mAdapter);

        if (newsBean != null){
            tvNewsTitle.setText(newsBean.getTitle());
            tvSrc.setText(newsBean.getSource());
            if (!StringUtils.isEmpty(newsBean.getDateline())) {
                // The dateline is treated as seconds and multiplied by 1000 to give milliseconds,
                // so "1700000000" becomes 1700000000000. A non-numeric value makes Long.parseLong
                // throw NumberFormatException.
                tvDate.setText(DateUtils.MonthDate(Long.parseLong(newsBean.getDateline()) * 1000));
            }
            if (StringUtils.isEmpty(newsBean.getSource())) {
                tvSrc.setVisibility(View.GONE);
            }
            // isRefresh still holds its initial true here, so the first response clears the list
            // and finishRefresh is the finish call used.
            mLoading.showLoading();
            getCommentList();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the check. With totlaPage 3 after page 3 has loaded,
                // currentPage becomes 4, and 4 > 3, so no request is sent. Load-more stays off
                // until a refresh or retry turns it back on.
                currentPage++;
                isRefresh = false;
                if (currentPage > totlaPage){
                    ToastUtils.showToast("没有更多数据了");
                    refreshLayout.setEnableLoadMore(false);
                    // Needed even though no request is made, because the layout's load-more
                    // animation has already started.
                    onRefreshAndLoadComplete();
                }else {
                    getCommentList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and re-enables load-more, which may have been
                // turned off at the last page.
                currentPage = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                getCommentList();
            }
        });
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry behaves like a refresh, but shows the full loading view first.
                mLoading.showLoading();
                currentPage = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                getCommentList();
            }
        });
    }

    private void getCommentList() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "comment");
        map.put("f", "index");
        map.put("id", newsBean.getId());
        map.put("pageid", currentPage);
        // The query carries the c and f values plus the news id and pageid. The callback relies on
        // currentPage and isRefresh as the triggering action left them.
        RetrofitApi.getService(NewMediaApi.class).baseQuest(map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // Content is shown first and is replaced by the empty view below if no
                        // comments remain after merging.
                        mLoading.showContent();
                        onRefreshAndLoadComplete();
                        // The response is serialized back to JSON text and parsed into
                        // CommentListBean to get typed access to content.
                        CommentListBean bean = JSON.parseObject(JSON.toJSONString(response), CommentListBean.class);
                        if (isRefresh){
                            commentList.clear();
                        }
                        // The server's page number and total replace the local values, so the next
                        // load-more counts from what was actually returned.
                        currentPage = bean.getContent().getPageid();
                        totlaPage = bean.getContent().getTotalpage();
                        // A null rslist adds nothing. After a refresh has cleared the list, an
                        // empty page therefore leads to the empty view.
                        if (bean.getContent().getRslist() != null) {
                            commentList.addAll(bean.getContent().getRslist());
                        }
                        if (commentList.isEmpty()){
                            mLoading.showEmpty();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String info) {
                        super.onFail(info);
                        onRefreshAndLoadComplete();
                        // A failed load-more undoes the increment, so the next attempt asks for
                        // the same page again. A failed refresh leaves the page at 1.
                        if (!isRefresh) {
                            currentPage--;
                        }
                        // The error view appears only when nothing is loaded; pages already shown
                        // stay visible.
                        if (commentList.isEmpty()){
                            mLoading.showError();
                        }
                    }
                });
    }

    /**
     * 刷新结束
     */
    protected void onRefreshAndLoadComplete() {
        // Ends whichever animation the current action started, chosen by the same isRefresh flag
        // that action set.
        if (isRefresh){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }
}

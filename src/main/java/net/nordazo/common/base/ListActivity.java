/*
 * Base list screen that puts a recycler view inside a pull-to-refresh layout and pages by page
 * number. Pulling down calls refresh, which restarts at page 1. Pulling up calls loadMore, which
 * moves to the next page or, past totalPage, ends the load and disables load more. requestData is
 * the empty hook that fetches the current page, and onRefreshAndLoadComplete uses isRefresh to
 * finish the matching animation.
 */
package net.nordazo.common.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nordazo.common.R;
import com.nordazo.common.R2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.TopBar;

public abstract class ListActivity extends BaseActivity {

    @BindView(R2.id.top_bar)
    public TopBar mTopBar;
    @BindView(R2.id.rv_data)
    public RecyclerView mRvData;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rl_extra)
    public LinearLayout mLlExtra;

    @BindView(R2.id.ll_bg)
    LinearLayout llBg;

    protected Boolean isRefresh = true;    //判断刷新还是加载更多
    protected int page = 1;            //分页变量
    protected int pageSize = 10;       //每页大小
    /**
     * Starts at 0 and is not changed here. Until it is set, the first loadMore asks for page 2,
     * finds 2 > 0 and stops without a request.
     */
    protected int totalPage = 0;       //总页码

    @Override
    public int getLayoutId() {
        return R.layout.cm_activity_list;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
        wrap(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                refresh();
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        mRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                loadMore();
            }

            @Override
            public void onRefresh( @NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                refresh();
            }
        });
        // Retry shows the loading state and repeats the request with the current page and mode
        // unchanged.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoading.showLoading();
                requestData();
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        isRefresh = true;
        page = 1;
        // Re-enables load more, which loadMore turns off at the last page.
        mRefreshLayout.setEnableLoadMore(true);
        requestData();
    }

    /**
     * 加载
     */
    public void loadMore() {
        isRefresh = false;
        ++page;
        // Example: with totalPage 3 and page 3, the increment gives 4 > 3, so a toast shows, the
        // load-more animation finishes and load more is disabled. page stays 4 until refresh
        // resets it.
        if (page > totalPage) {
            ToastUtils.showToast("没有更多数据了");
            onRefreshAndLoadComplete();
            mRefreshLayout.setEnableLoadMore(false);
            return;
        }
        requestData();
    }

    protected void onRefreshAndLoadComplete() {
        // Finishes the header after a refresh and the footer after a load more; it must be called
        // when a request ends.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    protected void setBgColor(int color) {
        // Takes a color resource id, not a color value.
        llBg.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Empty here. refresh, loadMore and retry all route through it, so overriding it supplies the
     * data for page and pageSize.
     */
    protected void requestData() {

    }

}

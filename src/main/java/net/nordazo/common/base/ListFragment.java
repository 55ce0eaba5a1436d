/*
 * List fragment with a recycler view, a pull-to-refresh layout and a floating action menu, paged
 * by page number. initView sets up the list, the loading wrapper and the menu, and
 * onActivityCreated wires pull-down to refresh and pull-up to loadMore. refresh restarts at page
 * 1. loadMore moves forward until totalPage, after which it marks the list as having no more data.
 * requestData is the empty hook behind both, and onRefreshAndLoadComplete uses isRefresh to finish
 * the matching animation.
 */
package net.nordazo.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nordazo.common.R;
import com.nordazo.common.R2;
import com.azhon.suspensionfab.FabAttributes;
import com.azhon.suspensionfab.OnFabClickListener;
import com.azhon.suspensionfab.SuspensionFab;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.TopBar;

public class ListFragment extends LazyLoadFragment {

    @BindView(R2.id.top_bar)
    public TopBar mTopBar;
    @BindView(R2.id.rv_data)
    public RecyclerView mRvData;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Floating action menu built by initFab; setFabVisible hides or shows it and fabOnClick sets
     * its clicks.
     */
    @BindView(R2.id.fab)
    public SuspensionFab fab;

    protected Boolean isRefresh = true;    //判断刷新还是加载更多
    protected int page = 1;            //分页变量
    protected int pageSize = 10;       //每页大小
    /**
     * Starts at 0 and is not changed here. Until it is set, the first loadMore stops at page 2
     * without a request.
     */
    protected int totalPage = 0;       //总页码

    @Override
    protected int setContentView() {
        return R.layout.cm_fragment_list;
    }

    @Override
    protected void initView(View contentView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
        // Must run before initClick, which uses mLoading; onCreateView calls initView first.
        wrap(R.id.refreshLayout);

        initFab();
    }

    @Override
    protected void initClick() {
        // Retry shows the loading state and restarts from page 1 through refresh.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoading.showLoading();
                refresh();
            }
        });
    }

    /**
     * Builds four mini buttons. The red one with tag 0 is the default button, and the three orange
     * ones with tags 3, 2 and 1 are added in that order; the distinct tags tell the buttons apart.
     */
    private void initFab() {
        FabAttributes fabAttributes = new FabAttributes.Builder()
                .setBackgroundTint(getResources().getColor(R.color.themeRed))
                .setFabSize(FloatingActionButton.SIZE_MINI)
                .setSrc(getResources().getDrawable(R.mipmap.cm_pz))
                .setPressedTranslationZ(10)
                .setTag(0)
                .build();

        FabAttributes fabAttributes2 = new FabAttributes.Builder()
                .setBackgroundTint(Color.parseColor("#FF9800"))
                .setSrc(getResources().getDrawable(R.mipmap.cm_icon_text))
                .setFabSize(FloatingActionButton.SIZE_MINI)
                .setPressedTranslationZ(10)
                .setTag(1)
                .build();

        FabAttributes fabAttributes3 = new FabAttributes.Builder()
                .setBackgroundTint(Color.parseColor("#FF9800"))
                .setSrc(getResources().getDrawable(R.mipmap.cm_icon_img))
                .setFabSize(FloatingActionButton.SIZE_MINI)
                .setPressedTranslationZ(10)
                .setTag(2)
                .build();

        FabAttributes fabAttributes4 = new FabAttributes.Builder()
                .setBackgroundTint(Color.parseColor("#FF9800"))
                .setSrc(getResources().getDrawable(R.mipmap.cm_icon_video))
                .setFabSize(FloatingActionButton.SIZE_MINI)
                .setPressedTranslationZ(10)
                .setTag(3)
                .build();

        fab.setDefaultFab(fabAttributes);
        fab.addFab(fabAttributes4);
        fab.addFab(fabAttributes3);
        fab.addFab(fabAttributes2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound refresh layout is available here.
        mRefreshLayout.setEnableLoadMore(true);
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
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * 刷新
     */
    public void refresh() {
        isRefresh = true;
        page = 1;
        // Re-enables load more before requesting page 1.
        mRefreshLayout.setEnableLoadMore(true);
        requestData();
    }

    /**
     * 加载
     */
    public void loadMore() {
        isRefresh = false;
        ++page;
        // Example: with totalPage 2 and page 2, the increment gives 3 > 2, so a toast shows, the
        // load-more animation finishes and the layout is marked as having no more data. page stays
        // 3 until refresh.
        if (page > totalPage) {
            ToastUtils.showToast("没有更多数据了");
            onRefreshAndLoadComplete();
            mRefreshLayout.setNoMoreData(true);
            return;
        }
        requestData();
    }


    protected void setFabVisible(boolean isVisible) {
        // fab is null before binding, so calls made at that time are ignored.
        if (fab != null) {
            fab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    protected void onRefreshAndLoadComplete() {
        // Finishes the header after a refresh and the footer after a load more; call it when a
        // request ends.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Empty here. refresh, loadMore and retry all end up here, so overriding it supplies the data
     * for page and pageSize.
     */
    protected void requestData() {

    }

    protected void fabOnClick(OnFabClickListener mListener) {
        // Requires fab to be bound already.
        fab.setFabClickListener(mListener);
    }
}

/*
 * Defers a subclass's lazyLoad until the fragment has a view and is visible. onCreateView inflates
 * the layout only when none is kept, binds views, calls initView and then initClick, marks isInit
 * and runs the load check. setUserVisibleHint and onHiddenChanged rerun that check. The check
 * calls lazyLoad every time the fragment is visible with a view, not just once, and calls stopLoad
 * when it turns invisible after a load.
 */
package net.nordazo.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;

import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.LoadingLayout;

/**
 * 需要懒加载的 Fragment
 */

public abstract class LazyLoadFragment extends BaseFragment {


    /**
     * The inflated layout. onCreateView reuses it while it is non-null, and ButterKnife binds to
     * it again each time.
     */
    protected View mFragmentView;
    /**
     * Fragment的View是否被初始化过
     */
    protected boolean isInit = false;

    /**
     * Set after lazyLoad runs; stopLoad fires only while it is true, and onDestroyView clears it.
     */
    protected boolean isLoaded = false;

    /**
     * Null until wrap is called.
     */
    protected LoadingLayout mLoading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mFragmentView == null) {
            LogUtils.v(getClass().getName() + ":mFragmentView不存在");
            mFragmentView = inflater.inflate(setContentView(), container, false);
        }
        ButterKnife.bind(this, mFragmentView);
        initView(mFragmentView);
        initClick();
        // Set after initView and initClick so the check below sees a ready view; visibility
        // changes before this point return at once in isCanLoadData.
        isInit = true;

        /**初始化的时候去加载数据**/
        isCanLoadData();

        return mFragmentView;
    }



    /**
     * 视图是否已经初对用户可见，系统的方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Maps show and hide transactions onto the visible hint, so both kinds of change run the
        // same load check.
        this.setUserVisibleHint(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }


    /**
     * 初始化布局
     */
    protected abstract int setContentView();

    /**
     * 初始化加载数据
     */
    public abstract void lazyLoad();

    /**
     * 初始化view
     *
     * @param contentView
     */
    protected abstract void initView(View contentView);


    /**
     * 初始化点击事件
     */
    protected void initClick() {
    }

    /**
     * Example: a visible fragment with a view calls lazyLoad and sets isLoaded. Hiding it then
     * calls stopLoad, and every later show calls lazyLoad again.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        //视图可见
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoaded = true;
            //视图不可见 并且加载过
        } else {
            if (isLoaded) {
                stopLoad();
            }
        }
    }

    /**
     * 视图销毁的时候讲Fragment是否初始化的状态变为false
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoaded = false;
    }

    /**
     * 视图不可见且已加载过时调用
     */
    protected void stopLoad() {

    }

    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    protected void showToast(int resid) {
        // Zero or negative ids are ignored, just as null or empty messages are in the string
        // overload.
        if (resid > 0) {
            ToastUtils.showToast(resid);
        }
    }

    protected View getContentView() {
        return mFragmentView;
    }

    protected <T extends View> T findViewById(int viewId) {
        // Depends on onCreateView having already set mFragmentView.
        return getContentView().findViewById(viewId);
    }

    public void wrap(int id) {
        // Stores the LoadingLayout for the view with this id; code that uses mLoading, such as
        // retry listeners, needs this to be called first.
        mLoading = LoadingLayout.wrap(mFragmentView.findViewById(id));
    }
}

/*
 * Wraps a view in a FrameLayout that also holds loading, empty and error views, and switches
 * between them by making at most one child visible. wrap moves the given view into a new layout
 * that takes the view's slot and layout params in the old parent. All the show methods go through
 * show, which sets the visibility of every child.
 */
package net.nordazo.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nordazo.common.R;

/**
 * Takes a view's place in its parent and shows either that view (the content) or a loading, empty
 * or error state over the same area. Starts on the content.
 */
public class LoadingLayout extends FrameLayout {

    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    public LoadingLayout(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against this layout for its params but attached separately below, at indices 0
        // to 2, until wrap inserts the content at 0.
        mLoadingView = inflater.inflate(R.layout.cm_layout_loading, this, false);
        mEmptyView = inflater.inflate(R.layout.cm_layout_empty, this, false);
        mErrorView = inflater.inflate(R.layout.cm_layout_error, this, false);
        addView(mLoadingView);
        addView(mEmptyView);
        addView(mErrorView);
    }

    public static LoadingLayout wrap(View view) {
        // The view must already have a ViewGroup parent; its index and params are read before
        // removeView, which detaches it from that parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        parent.removeView(view);
        LoadingLayout layout = new LoadingLayout(view.getContext());
        layout.mContentView = view;
        layout.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reinserting at the old index with the old params puts the wrapper in the view's former
        // place and size.
        parent.addView(layout, index, lp);
        layout.showContent();
        return layout;
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showContent() {
        show(mContentView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }

    /**
     * Runs when the error view's retry button is tapped.
     */
    public void setRetryListener(OnClickListener listener) {
        mErrorView.findViewById(R.id.cm_btn_retry).setOnClickListener(listener);
    }

    private void show(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // If the shown view is not a child, as with a null content view when the layout was
            // built without wrap, every child is hidden.
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }
}

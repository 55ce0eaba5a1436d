/*
 * Lays items out in a line and settles each fling on one item through a PagerSnapHelper, attached
 * when the manager joins a window. A listener on child attach and detach reports the first layout
 * and each page that leaves. onScrollStateChanged reports the page the list settles on.
 * mLastScroll, written on each vertical scroll, gives the direction for a released page, and
 * mSelected keeps the same page from being reported twice.
 */
package net.nordazo.common.widget.douyin;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that snaps to one page at a time (full-screen items) and reports the
 * pages to an OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    /**
     * The last vertical dy; a positive value moves toward later positions. Horizontal scrolls
     * never write it, so it stays 0 there and reads as forward.
     */
    private int mLastScroll;
    /**
     * The position last reported, or the first one laid out; NO_POSITION until then.
     */
    private int mSelected = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removed on detach so that a later attach does not register the listener a second time.
        view.removeOnChildAttachStateChangeListener(mChildListener);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View child) {
            // True whenever the attached child is the only one, which first happens when the first
            // page is laid out; that page is stored as selected, so settling on it later reports
            // nothing.
            if (mListener != null && getChildCount() == 1) {
                if (mSelected == RecyclerView.NO_POSITION) {
                    mSelected = getPosition(child);
                }
                mListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View child) {
            if (mListener != null) {
                mListener.onPageRelease(mLastScroll >= 0, getPosition(child));
            }
        }
    };

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || mListener == null) {
            return;
        }
        // Only at idle, after the snap has finished, is the snapped view the page actually shown.
        View snapView = mSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position != mSelected) {
            mSelected = position;
            // With 10 items, settling on position 9 passes isBottom as true.
            mListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mLastScroll = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}

package net.nordazo.common.widget.douyin;

/**
 * Callbacks from ViewPagerLayoutManager, on the main thread.
 */
public interface OnViewPagerListener {

    /**
     * The first page is laid out.
     */
    void onInitComplete();

    /**
     * A page left the screen; isNext is true when the list moved forward.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * The list settled on a page; isBottom is true for the last one.
     */
    void onPageSelected(int position, boolean isBottom);
}

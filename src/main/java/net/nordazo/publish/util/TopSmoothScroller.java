package net.nordazo.publish.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that stops with the target item at the top.
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // The default only scrolls until the item is visible; this keeps going until its top meets
        // the list's top.
        return SNAP_TO_START;
    }
}

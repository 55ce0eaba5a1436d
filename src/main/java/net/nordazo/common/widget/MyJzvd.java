package net.nordazo.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The app's video player view (the standard JZVideo player).
 */
public class MyJzvd extends JzvdStd {

    /**
     * The one-argument constructor serves players created in code, the other layout inflation.
     */
    public MyJzvd(Context context) {
        super(context);
    }

    public MyJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

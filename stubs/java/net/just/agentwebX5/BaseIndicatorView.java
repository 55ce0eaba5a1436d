// Stand-in for AgentWebX5's BaseIndicatorView (not served by any registry): the loading progress
// view laid over the top of the page.
package net.just.agentwebX5;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    /**
     * @param newProgress 0..100
     */
    public abstract void setProgress(int newProgress);
}

/*
 * Builds a title bar from an inflated layout and offers chained setters for its title, left image,
 * right-side texts, background and top padding. The constructor finds each child once. It wires
 * the left image so that, unless a listener is set, a tap walks the context chain to an activity
 * and finishes it. The setters can be called in any order; addRightText and addStatusBarHeight add
 * to what is already there instead of replacing it.
 */
package net.nordazo.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nordazo.common.R;

import net.nordazo.common.utils.StatusBarUtil;

/**
 * Title bar on the theme's red background: a left image (back: finishes the activity unless a
 * listener is set), the title, texts on the right, and a divider line at the bottom. Setters return
 * the bar.
 */
public class TopBar extends FrameLayout {

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    private LinearLayout llBar;
    private ImageView ivLeft;
    private TextView tvTitle;
    private LinearLayout llRight;
    private View viewSpace;
    /**
     * Null means the default back behaviour; it is read on each tap, so a listener set later still
     * takes effect.
     */
    private OnLeftClickListener onLeftClickListener;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this FrameLayout makes the inflated layout its child, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(R.layout.cm_top_bar, this, true);
        setBackgroundResource(R.color.cm_top_bar_bg);
        llBar = findViewById(R.id.cm_bar_ll);
        ivLeft = findViewById(R.id.cm_bar_iv_left);
        tvTitle = findViewById(R.id.cm_bar_tv_title);
        llRight = findViewById(R.id.cm_bar_ll_right);
        viewSpace = findViewById(R.id.cm_bar_space);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onLeftClick();
                } else {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    public TopBar setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * Takes a color resource id, not a color value; the id is resolved through the context.
     */
    public TopBar setTitleTxtColor(int colorRes) {
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TopBar setLeftImage(int resId) {
        ivLeft.setImageResource(resId);
        return this;
    }

    public TopBar setLeftVisibility(int visibility) {
        ivLeft.setVisibility(visibility);
        return this;
    }

    public TopBar setLeftClickListener(OnLeftClickListener listener) {
        onLeftClickListener = listener;
        return this;
    }

    /**
     * Hides the divider line under the bar.
     */
    public TopBar hideSpace() {
        viewSpace.setVisibility(GONE);
        return this;
    }

    public TopBar setBgIvVisible(boolean visible) {
        // Zero removes the background entirely instead of setting another color.
        setBackgroundResource(visible ? R.color.cm_top_bar_bg : 0);
        return this;
    }

    /**
     * Makes room for the status bar above the bar's content, for pages drawn under it.
     */
    public TopBar addStatusBarHeight() {
        int height = StatusBarUtil.getStatusBarHeight(getContext());
        // Adds to the current top padding, so each call adds the height again: two calls on a
        // padding of 0 with a 72 px status bar give 144 px.
        llBar.setPadding(llBar.getPaddingLeft(), llBar.getPaddingTop() + height,
                llBar.getPaddingRight(), llBar.getPaddingBottom());
        return this;
    }

    public TopBar addRightText(String text, OnClickListener listener) {
        // Inflated with llRight as parent to get its layout params but not attached; the addView
        // below appends it after any earlier right texts.
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.cm_top_bar_right_text, llRight, false);
        textView.setText(text);
        textView.setOnClickListener(listener);
        llRight.addView(textView);
        return this;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears: a theme wrapper around an
        // activity yields that activity. A chain that ends in a base context that is not a
        // wrapper, with no activity on the way, yields null, and the tap then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

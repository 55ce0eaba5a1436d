package net.nordazo.publish.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span handing the tap to ClickView; isUnderline decides whether the text is underlined.
 */
public class Clickable extends ClickableSpan {

    private ClickView clickView;
    private boolean isUnderline;

    public Clickable(ClickView clickView, boolean isUnderline) {
        this.clickView = clickView;
        this.isUnderline = isUnderline;
    }

    @Override
    public void onClick(View widget) {
        // clickView must be non-null, or the tap throws.
        clickView.toClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent sets the link colour and an underline; only the underline is overridden
        // afterwards.
        super.updateDrawState(ds);
        ds.setUnderlineText(isUnderline);
    }

    public interface ClickView {
        void toClick();
    }
}

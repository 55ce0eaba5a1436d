package net.nordazo.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The input boxes of the account forms.
 */
public class CleanableEditText extends AppCompatEditText {

    /**
     * Only the two-argument constructor used by layout inflation is provided.
     */
    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

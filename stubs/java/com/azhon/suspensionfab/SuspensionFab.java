// Stand-in for SuspensionFab (not served by any registry): a vertical column of material
// FloatingActionButtons; the default (bottom) button shows and hides the added ones, and
// every tap is reported with the tapped button's tag.
package com.azhon.suspensionfab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SuspensionFab extends LinearLayout {

    private FloatingActionButton defaultFab;
    private boolean expanded;
    private OnFabClickListener fabClickListener;

    public SuspensionFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setDefaultFab(FabAttributes attributes) {
        defaultFab = createFab(attributes);
        addView(defaultFab);
    }

    public void addFab(FabAttributes attributes) {
        FloatingActionButton fab = createFab(attributes);
        fab.setVisibility(expanded ? VISIBLE : GONE);
        addView(fab, 0);
    }

    public void setFabClickListener(OnFabClickListener listener) {
        fabClickListener = listener;
    }

    private FloatingActionButton createFab(FabAttributes attributes) {
        FloatingActionButton fab = new FloatingActionButton(getContext());
        fab.setBackgroundTintList(ColorStateList.valueOf(attributes.backgroundTint));
        fab.setSize(attributes.fabSize);
        fab.setImageDrawable(attributes.src);
        fab.setCompatPressedTranslationZ(attributes.pressedTranslationZ);
        fab.setTag(attributes.tag);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
        fab.setLayoutParams(params);
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == defaultFab) {
                    expanded = !expanded;
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) != defaultFab) {
                            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
                        }
                    }
                }
                if (fabClickListener != null) {
                    fabClickListener.onFabClick((FloatingActionButton) v, v.getTag());
                }
            }
        });
        return fab;
    }
}

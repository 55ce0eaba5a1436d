/*
 * Builds a bottom-sheet menu in code, with no layout file. A full-screen translucent LinearLayout
 * serves as both the shade and the column, addItem appends 50dp white rows to it, and each row's
 * listener closes the popup before reporting. Row spacing comes from top margins, so the gaps show
 * the shade behind them.
 */
package net.nordazo.publish.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupWindowUtil {

    /**
     * Shows a bottom menu of the non-empty items plus 取消; a tap on item n (1..3) closes it and
     * reports n. A tap on 取消 or on the shade only closes it.
     */
    public static void showSelectedPop(Activity activity, String item1, String item2, String item3, PopSelectedCallback callback) {
        // Pixels per dp, used to size the rows and the gaps between them.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        // ARGB colour with alpha 0x66: a semi-transparent black shade behind the rows.
        root.setBackgroundColor(0x66000000);
        PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Rows handle their own clicks, so this listener fires only for taps on the shade above
        // them.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Positions follow the argument slot, not the visible order. For example, with item1 empty
        // and item2 set, the only row shown reports 2.
        String[] items = {item1, item2, item3};
        for (int i = 0; i < items.length; i++) {
            if (TextUtils.isEmpty(items[i])) {
                continue;
            }
            final int position = i + 1;
            // The gap is about half a dp, rounded: density 3.0 gives (int)(1.5+0.5)=2 px and
            // density 1.0 gives 1 px, a hairline divider.
            addItem(root, items[i], (int) (density / 2 + 0.5f), density).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is closed before the callback runs, so the callback can open
                    // another window safely.
                    popupWindow.dismiss();
                    callback.itemClick(position);
                }
            });
        }
        // An 8dp gap separates 取消 from the options; for example, density 2.0 gives 16 px.
        addItem(root, "取消", (int) (8 * density), density).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Shown on the activity's decor view; Gravity.BOTTOM plus the root's bottom gravity keeps
        // the rows at the bottom edge.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Appends a full-width centred row 50dp high. For example, density 2.75 gives (int)137.5 = 137
     * px. The row is returned so the caller can attach a listener.
     */
    private static TextView addItem(LinearLayout root, String text, int topMargin, float density) {
        TextView textView = new TextView(root.getContext());
        textView.setText(text);
        textView.setTextSize(16);
        textView.setTextColor(0xFF333333);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        params.topMargin = topMargin;
        root.addView(textView, params);
        return textView;
    }

    public interface PopSelectedCallback {
        void itemClick(int position);
    }
}

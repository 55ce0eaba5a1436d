/*
 * Fills MainActivity's sixteen view fields by looking up each id in a source view, and sets them
 * back to null on unbind.
 */
package net.nordazo.publish.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.nordazo.publish.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null, which marks the bindings as cleared.
     */
    private MainActivity target;

    /**
     * Uses the window's decor view as the lookup source, so the activity's content view must
     * already be set.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception if the id is absent or the view has another type, and
     * the message names the field.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.llTab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
        target.llTab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
        target.llTab3 = Utils.findRequiredViewAsType(source, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
        target.llTab4 = Utils.findRequiredViewAsType(source, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
        target.llTab5 = Utils.findRequiredViewAsType(source, R.id.ll_tab5, "field 'llTab5'", LinearLayout.class);
        target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
        target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
        target.tvRm = Utils.findRequiredViewAsType(source, R.id.tv_rm, "field 'tvRm'", TextView.class);
        target.ivRm = Utils.findRequiredViewAsType(source, R.id.iv_rm, "field 'ivRm'", ImageView.class);
        target.tvJz = Utils.findRequiredViewAsType(source, R.id.tv_jz, "field 'tvJz'", TextView.class);
        target.ivJz = Utils.findRequiredViewAsType(source, R.id.iv_jz, "field 'ivJz'", ImageView.class);
        target.tvBm = Utils.findRequiredViewAsType(source, R.id.tv_bm, "field 'tvBm'", TextView.class);
        target.ivBm = Utils.findRequiredViewAsType(source, R.id.iv_bm, "field 'ivBm'", ImageView.class);
        target.tvHd = Utils.findRequiredViewAsType(source, R.id.tv_hd, "field 'tvHd'", TextView.class);
        target.ivHd = Utils.findRequiredViewAsType(source, R.id.iv_hd, "field 'ivHd'", ImageView.class);
        target.rlJz = Utils.findRequiredViewAsType(source, R.id.rl_jz, "field 'rlJz'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the activity no longer references these views once the binding
        // is released.
        target.llTab1 = null;
        target.llTab2 = null;
        target.llTab3 = null;
        target.llTab4 = null;
        target.llTab5 = null;
        target.tvNews = null;
        target.ivNews = null;
        target.tvRm = null;
        target.ivRm = null;
        target.tvJz = null;
        target.ivJz = null;
        target.tvBm = null;
        target.ivBm = null;
        target.tvHd = null;
        target.ivHd = null;
        target.rlJz = null;
    }
}

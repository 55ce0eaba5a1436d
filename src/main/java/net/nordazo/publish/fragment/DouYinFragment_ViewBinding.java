/*
 * Generated binder that fills the fragment's refreshLayout and rvList from the inflated layout and
 * clears them again on unbind. The constructor throws if either id is missing or is the wrong view
 * type. After a first unbind, target is null, so any further unbind throws.
 */
package net.nordazo.publish.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.nordazo.publish.R;

public class DouYinFragment_ViewBinding implements Unbinder {
  private DouYinFragment target;

  @UiThread
  public DouYinFragment_ViewBinding(DouYinFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouYinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above instead of
    // running again.
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}

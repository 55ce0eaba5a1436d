/*
 * Binds the activity's top bar from its layout and clears it again. The one-argument constructor
 * looks the view up under the window's decor view, the two-argument one under a given root view,
 * and unbind() may run only once per binding.
 */
package net.nordazo.publish.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;

public class ZTListActivity_ViewBinding implements Unbinder {
  private ZTListActivity target;

  @UiThread
  public ZTListActivity_ViewBinding(ZTListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZTListActivity_ViewBinding(ZTListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not a
    // TopBar.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZTListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its field, so a second unbind() call reaches the
    // IllegalStateException above.
    this.target = null;

    target.topBar = null;
  }
}

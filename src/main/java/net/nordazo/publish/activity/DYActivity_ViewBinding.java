/*
 * Assigns DYActivity's close button from the decor view or a given root and fails if it is absent
 * or not an ImageView. unbind clears the field, and a second unbind throws because the target was
 * already set to null.
 */
package net.nordazo.publish.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.nordazo.publish.R;

public class DYActivity_ViewBinding implements Unbinder {
  private DYActivity target;

  @UiThread
  public DYActivity_ViewBinding(DYActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DYActivity_ViewBinding(DYActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DYActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
  }
}

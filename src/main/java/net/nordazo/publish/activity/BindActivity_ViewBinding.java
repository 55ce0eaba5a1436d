/*
 * Connects BindActivity's top bar, phone field, code field and captcha label to their fields by
 * resource id. It also routes clicks on the captcha label and the bind button to the single
 * onClick. Both clickable views are kept so that unbind can detach their listeners after clearing
 * the fields, and unbind can run only once.
 */
package net.nordazo.publish.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  /**
   * Bind button, kept only so unbind can detach its click listener.
   */
  private View view2131296349;

  /**
   * Captcha label, kept so unbind can detach its click listener; it is also bound to a field.
   */
  private View view2131296904;

  @UiThread
  public BindActivity_ViewBinding(BindActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtMobile'", EditText.class);
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'mTvGetCaptcha' and method 'onClick'");
    target.mTvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'mTvGetCaptcha'", TextView.class);
    view2131296904 = view;
    // The debouncing listener ignores rapid repeat clicks. It passes the clicked view along so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bind button has no field and is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtMobile = null;
    target.mEtCaptcha = null;
    target.mTvGetCaptcha = null;

    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
  }
}

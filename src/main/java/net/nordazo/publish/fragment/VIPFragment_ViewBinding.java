/*
 * Connects VIPFragment to its layout. The constructor looks up each required view by id, stores it
 * in the fragment's field, and sends clicks on twelve views to the fragment's single onClick,
 * which tells them apart by id. It keeps its own reference to every click view so unbind can
 * detach those listeners later. unbind may run only once: afterwards the fragment's view fields
 * are null, and a second call throws.
 */
package net.nordazo.publish.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.nordazo.common.widget.CircleImageView;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;

public class VIPFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind nulls it and uses that to detect a repeat call.
   */
  private VIPFragment target;

  /**
   * Views carrying click listeners, kept only so unbind can remove them; several, such as the
   * about-us row, have no field in the fragment.
   */
  private View civAvatarClick;
  private View tvUserNameClick;
  private View llMyReleaseClick;
  private View llZanClick;
  private View llMyStoreClick;
  private View tvdAboutUsClick;
  private View tvdResetPasswordClick;
  private View tvdCommonSetClick;
  private View llViewMoreClick;
  private View ivQrcodeClick;
  private View tvStoreClick;
  private View tvdYsxyClick;

  /**
   * Every lookup uses a findRequired method, so a layout missing an id fails here with a message
   * naming the field or method, instead of leaving a null field to fail later.
   */
  @UiThread
  public VIPFragment_ViewBinding(final VIPFragment target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and cast in one step.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // Views that are both fields and click targets are found once, cast into the field, remembered
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onClick'");
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    civAvatarClick = view;
    // DebouncingOnClickListener forwards a click to doClick but drops rapid repeats, so a double
    // tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onClick'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    tvUserNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHonor = Utils.findRequiredViewAsType(source, R.id.tv_honor, "field 'mTvHonor'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_release, "field 'llMyRelase' and method 'onClick'");
    target.llMyRelase = Utils.castView(view, R.id.ll_my_release, "field 'llMyRelase'", LinearLayout.class);
    llMyReleaseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llMyComment' and method 'onClick'");
    target.llMyComment = Utils.castView(view, R.id.ll_zan, "field 'llMyComment'", LinearLayout.class);
    llZanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_store, "field 'llMyStore' and method 'onClick'");
    target.llMyStore = Utils.castView(view, R.id.ll_my_store, "field 'llMyStore'", LinearLayout.class);
    llMyStoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on each view is only a click target; nothing is stored in the fragment.
    view = Utils.findRequiredView(source, R.id.tvd_about_us, "method 'onClick'");
    tvdAboutUsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_reset_password, "method 'onClick'");
    tvdResetPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_common_set, "method 'onClick'");
    tvdCommonSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view_more, "method 'onClick'");
    llViewMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onClick'");
    ivQrcodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store, "method 'onClick'");
    tvStoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_ysxy, "method 'onClick'");
    tvdYsxyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the stored fragment first to mark the binding spent, then clears the fragment's view
   * fields and removes every listener so the views no longer reference the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    VIPFragment target = this.target;
    // A second call lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mTopBar = null;
    target.mCivAvatar = null;
    target.mTvUserName = null;
    target.mTvHonor = null;
    target.ivEdit = null;
    target.llMyRelase = null;
    target.llMyComment = null;
    target.llMyStore = null;

    // Each listener is an anonymous class holding target, so setting it to null drops the view's
    // link back to the fragment.
    civAvatarClick.setOnClickListener(null);
    civAvatarClick = null;
    tvUserNameClick.setOnClickListener(null);
    tvUserNameClick = null;
    llMyReleaseClick.setOnClickListener(null);
    llMyReleaseClick = null;
    llZanClick.setOnClickListener(null);
    llZanClick = null;
    llMyStoreClick.setOnClickListener(null);
    llMyStoreClick = null;
    tvdAboutUsClick.setOnClickListener(null);
    tvdAboutUsClick = null;
    tvdResetPasswordClick.setOnClickListener(null);
    tvdResetPasswordClick = null;
    tvdCommonSetClick.setOnClickListener(null);
    tvdCommonSetClick = null;
    llViewMoreClick.setOnClickListener(null);
    llViewMoreClick = null;
    ivQrcodeClick.setOnClickListener(null);
    ivQrcodeClick = null;
    tvStoreClick.setOnClickListener(null);
    tvStoreClick = null;
    tvdYsxyClick.setOnClickListener(null);
    tvdYsxyClick = null;
  }
}

/*
 * Binds NewsDetailActivity's view fields by looking each id up under a root view and casting it to
 * the field's type, and clears them again in unbind(). The one-argument constructor uses the
 * activity window's decor view as that root. unbind() may run only once per binding.
 */
package net.nordazo.publish.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // The decor view is the top of the window's view tree, so every view set as the activity's
    // content can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the root or the view has another
    // type, for example if fl_video is not a FrameLayout.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llEditComment = Utils.findRequiredViewAsType(source, R.id.ll_comment_edit, "field 'llEditComment'", LinearLayout.class);
    target.llToViewAll = Utils.findRequiredViewAsType(source, R.id.ll_comment_bottom, "field 'llToViewAll'", RelativeLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'frameLayout'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind() call hits the guard above
    // instead of nulling fields again.
    this.target = null;

    target.topBar = null;
    target.llContent = null;
    target.llEditComment = null;
    target.llToViewAll = null;
    target.tvCommentNum = null;
    target.frameLayout = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}

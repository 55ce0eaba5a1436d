/*
 * Binds PlayVideoListActivity's refresh layout, list, top bar and loading cover by id under a root
 * view, and clears them in unbind(). The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package net.nordazo.publish.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;

public class PlayVideoListActivity_ViewBinding implements Unbinder {
  private PlayVideoListActivity target;

  @UiThread
  public PlayVideoListActivity_ViewBinding(PlayVideoListActivity target) {
    // The decor view contains the whole content view, so every bound id can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoListActivity_ViewBinding(PlayVideoListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    // viewCover is looked up as a plain View, so any view type with the view_loading id is
    // accepted.
    target.viewCover = Utils.findRequiredView(source, R.id.view_loading, "field 'viewCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind() call fail at the guard above.
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
    target.topBar = null;
    target.viewCover = null;
  }
}

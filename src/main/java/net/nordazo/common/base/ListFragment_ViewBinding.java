/*
 * ButterKnife view binding for ListFragment. The constructor looks up four views in the given root
 * and assigns them to the fragment's fields, and unbind clears those fields again. Each lookup is
 * required, so the constructor throws if the layout lacks one of the ids or holds a view of
 * another type.
 */
package net.nordazo.common.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.azhon.suspensionfab.SuspensionFab;
import com.nordazo.common.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.nordazo.common.widget.TopBar;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  @UiThread
  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", SuspensionFab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // The first unbind sets target to null, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRvData = null;
    target.mRefreshLayout = null;
    target.fab = null;
  }
}

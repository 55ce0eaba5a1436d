// Stand-in for SuspensionFab's OnFabClickListener (not served by any registry): told which
// button of a SuspensionFab was tapped, with that button's tag.
package com.azhon.suspensionfab;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public interface OnFabClickListener {

    void onFabClick(FloatingActionButton fab, Object tag);
}

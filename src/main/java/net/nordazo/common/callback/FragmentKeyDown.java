package net.nordazo.common.callback;

import android.view.KeyEvent;

/**
 * A fragment that handles the activity's key events first (for example back inside a web page).
 */
public interface FragmentKeyDown {

    /**
     * @return true when the fragment consumed the key
     */
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}

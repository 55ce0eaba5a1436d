/*
 * Hosts a web page in a BaseWebX5Fragment with its top bar hidden, loading the URL that
 * getInstance stored under "PARAM1".
 */
package net.nordazo.publish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import net.nordazo.common.base.BaseWebX5Fragment;

public class CMFragment extends BaseWebX5Fragment {

    public CMFragment() {}

    /**
     * getUrl reads the URL back from the "PARAM1" argument stored here.
     */
    public static CMFragment getInstance(String url){
        CMFragment fragment = new CMFragment();
        Bundle args = new Bundle();
        args.putString("PARAM1", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        topBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called once the permissions are granted: reloads the page.
     */
    public void toAskPermission() {
        // The null check avoids a crash if this is called before the web component exists.
        if (mAgentWebX5 != null) {
            mAgentWebX5.getLoader().reload();
        }
    }

    @Override
    public String getUrl() {
        // getArguments() is non-null only when the fragment was created through getInstance; the
        // bare constructor leaves it null and this line would throw.
        String url = getArguments().getString("PARAM1");
        // A null or empty argument becomes "", never null.
        return TextUtils.isEmpty(url) ? "" : url;
    }
}

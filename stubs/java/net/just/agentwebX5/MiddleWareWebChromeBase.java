package net.just.agentwebX5;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Stand-in for AgentWebX5's MiddleWareWebChromeBase (not served by any registry): a link in the
 * chain of chrome clients; what a subclass does not override passes on to the next client (the
 * page's own).
 */
public class MiddleWareWebChromeBase extends WebChromeClient {

    WebChromeClient next;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) {
            next.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (next != null) {
            next.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (next != null) {
            next.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (next != null) {
            next.onHideCustomView();
        }
    }
}

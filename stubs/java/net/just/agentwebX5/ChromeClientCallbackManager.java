// Stand-in for AgentWebX5's ChromeClientCallbackManager (not served by any registry): the page
// title callback, called from the web view's onReceivedTitle.
package net.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}

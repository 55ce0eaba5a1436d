// Stand-in for AgentWebX5's WebSettings (not served by any registry): applies settings to a web
// view and hands back that view's X5 settings.
package net.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public interface WebSettings {

    WebSettings toSetting(WebView webView);

    com.tencent.smtt.sdk.WebSettings getWebSettings();
}

// Stand-in for AgentWebX5's MiddleWareWebClientBase (not served by any registry): the type of a web
// view client put between the stand-in's and the page's. The app names it but never gives one.
package net.just.agentwebX5;

import com.tencent.smtt.sdk.WebViewClient;

public class MiddleWareWebClientBase extends WebViewClient {
}

// Stand-in for AgentWebX5's AgentWebX5Config (not served by any registry): the X5 cookie store.
package net.just.agentwebX5;

import com.tencent.smtt.sdk.CookieManager;

public class AgentWebX5Config {

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}

// Stand-in for AgentWebX5's LogUtils (not served by any registry): writes to android.util.Log.
package net.just.agentwebX5;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

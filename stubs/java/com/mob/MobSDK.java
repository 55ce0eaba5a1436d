// Stand-in for the Mob SDK's MobSDK (not served by any registry): the privacy grant only matters
// to Mob's remote service, which is not here; the app passes no callback, so nothing is told.
package com.mob;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}

// Stand-in for the Mob SDK's MobSDK (not served by any registry): the privacy grant only matters
// to Mob's remote service, which is not here, so it is taken as given at once.
package com.mob;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}

// Stand-in for the Mob SDK's OperationCallback (not served by any registry).
package com.mob;

public interface OperationCallback<T> {

    void onComplete(T data);
}

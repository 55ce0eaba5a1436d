// Stand-in for the Mob SMS SDK's EventHandler (not served by any registry): told the outcome of each
// SMSSDK request.
package cn.smssdk;

public abstract class EventHandler {

    /**
     * result is SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR; on an error, data is a Throwable.
     */
    public abstract void afterEvent(int event, int result, Object data);
}

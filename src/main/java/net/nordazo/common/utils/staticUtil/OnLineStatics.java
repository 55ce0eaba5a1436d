/*
 * Tracks whether the app is in the foreground by counting started activities through the lifecycle
 * callbacks that init registers. It tells an OnLineImpl when that count leaves zero or returns to
 * it. onActivityStarted and onActivityStopped share startedCount and foregroundSince: the first
 * start records the time, and the last stop turns the elapsed time into seconds. One shared
 * instance holds this state. onActivityResumed also keeps a weak reference to the latest resumed
 * activity.
 */
package net.nordazo.common.utils.staticUtil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Counts the started activities: the app is in the foreground while at least one is started. It
 * also remembers the activity in front, for dialogs that belong to no particular screen.
 */
public class OnLineStatics implements Application.ActivityLifecycleCallbacks {

    private static final OnLineStatics INSTANCE = new OnLineStatics();

    private OnLineImpl onLineListener;
    /**
     * Activities started and not yet stopped; the app counts as being in the foreground while this
     * is above zero.
     */
    private int startedCount;
    /**
     * elapsedRealtime at the last step from 0 to 1; this clock keeps counting through device
     * sleep.
     */
    private long foregroundSince;
    /**
     * Weak so that a finished activity can still be collected; it starts empty, so
     * getCurrentActivity returns null before any resume.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static OnLineStatics getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Resets the count so a repeated init starts from zero; callbacks arrive only after
        // registration, so activities started earlier are not counted.
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void setOnLineListener(OnLineImpl listener) {
        onLineListener = listener;
    }

    /**
     * The last resumed activity, or null once it is gone.
     */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the step from 0 to 1 marks a return
        // to the foreground; the time is recorded even with no listener.
        if (startedCount++ == 0) {
            foregroundSince = SystemClock.elapsedRealtime();
            if (onLineListener != null) {
                onLineListener.onReportAlive();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0 && onLineListener != null) {
            // Integer division drops the fraction: 90700 ms in the foreground reports "90".
            long seconds = (SystemClock.elapsedRealtime() - foregroundSince) / 1000;
            onLineListener.onReportDuration(String.valueOf(seconds));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Not cleared on pause or destroy; only a later resume or garbage collection changes what
        // getCurrentActivity returns.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package net.nordazo.common.utils.staticUtil;

/**
 * Receives the app's foreground reports from OnLineStatics.
 */
public interface OnLineImpl {

    /**
     * The app went to the background after this many whole seconds in the foreground.
     */
    void onReportDuration(String seconds);

    /**
     * The app came to the foreground.
     */
    void onReportAlive();
}

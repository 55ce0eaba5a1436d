package net.nordazo.common.callback;

/**
 * Told when a web page starts and finishes loading.
 */
public interface WebLoadCallback {

    /**
     * Each method receives the URL of the page in question.
     */
    void pageStart(String url);

    void pageFinish(String url);
}

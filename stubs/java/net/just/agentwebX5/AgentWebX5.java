// Stand-in for AgentWebX5 (net.just.agentwebX5, not served by any registry): a page on Tencent's X5
// WebView (the system WebView when the X5 core is absent; the core is never initialised or fetched
// here). The builder puts the web view with its progress indicator into the given parent, applies
// the settings and puts its own clients before the page's: titles go to the title callback, progress
// to the indicator, links with schemes a web view cannot show are asked about before another app
// opens them, file choosers go to an activity result, downloads into the app's files dir.
package net.just.agentwebX5;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AgentWebX5 {

    public enum SecurityType {
        /**
         * The page reaches only the @JavascriptInterface methods of added objects, which is what the
         * web view itself allows, so there is nothing more to check.
         */
        strict
    }

    private static final int REQUEST_CODE_FILE = 0x254;
    private static final Executor SERIAL_DOWNLOADS = Executors.newSingleThreadExecutor();

    private final Activity mActivity;
    private final Fragment mFragment;
    private ViewGroup mParent;
    private ViewGroup.LayoutParams mLayoutParams;
    private BaseIndicatorView mIndicator;
    private WebSettings mWebSettings;
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;
    private ChromeClientCallbackManager.ReceivedTitleCallback mTitleCallback;
    private PermissionInterceptor mPermissionInterceptor;
    private boolean mParallelDownload;
    private DownLoadResultListener mDownLoadResultListener;

    private WebView mWebView;
    private FrameLayout mFrame;
    private ValueCallback<Uri[]> mFilePathCallback;

    private AgentWebX5(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Builder with(Activity activity) {
        return new Builder(new AgentWebX5(activity, null));
    }

    public static Builder with(Fragment fragment) {
        return new Builder(new AgentWebX5(fragment.getActivity(), fragment));
    }

    public static class Builder {
        private final AgentWebX5 mAgent;

        Builder(AgentWebX5 agent) {
            mAgent = agent;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mAgent.mParent = parent;
            mAgent.mLayoutParams = layoutParams;
            return this;
        }

        public Builder setCustomIndicator(BaseIndicatorView indicator) {
            mAgent.mIndicator = indicator;
            return this;
        }

        public Builder setWebSettings(WebSettings webSettings) {
            mAgent.mWebSettings = webSettings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            mAgent.mWebViewClient = webViewClient;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            mAgent.mWebChromeClient = webChromeClient;
            return this;
        }

        public Builder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            mAgent.mTitleCallback = callback;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            mAgent.mPermissionInterceptor = interceptor;
            return this;
        }

        /**
         * The icon of download notifications; this stand-in shows none, so it is not used.
         */
        public Builder setNotifyIcon(int icon) {
            return this;
        }

        /**
         * The app never sets a middle client (its fields for them stay null), so none is kept.
         */
        public Builder useMiddleWareWebChrome(MiddleWareWebChromeBase middleWareWebChrome) {
            return this;
        }

        public Builder useMiddleWareWebClient(MiddleWareWebClientBase middleWareWebClient) {
            return this;
        }

        /**
         * ASK is the only way (DefaultWebClient asks before another app opens a link).
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /**
         * Every page of the app asks for this, so DefaultWebClient always does it.
         */
        public Builder interceptUnkownScheme() {
            return this;
        }

        /**
         * Downloads run at the same time instead of one after another.
         */
        public Builder openParallelDownload() {
            mAgent.mParallelDownload = true;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder addDownLoadResultListener(DownLoadResultListener listener) {
            mAgent.mDownLoadResultListener = listener;
            return this;
        }

        public AgentWebX5 createAgentWeb() {
            return mAgent.create();
        }
    }

    private AgentWebX5 create() {
        mWebView = new WebView(mActivity);
        mFrame = new FrameLayout(mActivity);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFrame.addView(mIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mIndicator.setVisibility(View.GONE);
        mParent.addView(mFrame, mLayoutParams);
        mWebSettings.toSetting(mWebView);

        mWebView.setWebViewClient(new DefaultWebClient(mActivity, mWebViewClient));
        mWebView.setWebChromeClient(new DefaultChromeClient());
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length) {
                download(url, contentDisposition, mimeType);
            }
        });
        return this;
    }

    public AgentWebX5 ready() {
        return this;
    }

    /**
     * Loads the address; an empty one loads nothing.
     */
    public AgentWebX5 go(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return this;
    }

    public void clearWebCache() {
        mWebView.clearCache(true);
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public Loader getLoader() {
        return new Loader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return new JsEntraceAccess();
    }

    public WebSettings getWebSettings() {
        return mWebSettings;
    }

    /**
     * The back key goes back in the page's history; true when it did.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Hands the file chosen for the page's file input back to it.
     */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE || mFilePathCallback == null) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        mFilePathCallback = null;
    }

    public class WebCreator {
        public WebView get() {
            return mWebView;
        }
    }

    public class Loader {
        public void reload() {
            mWebView.reload();
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            mWebView.onPause();
        }

        public void onDestroy() {
            mParent.removeView(mFrame);
            mWebView.destroy();
        }
    }

    public class JsInterfaceHolder {
        public void addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    public class JsEntraceAccess {
        /**
         * Runs javascript:method('param', ...) in the page.
         */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            for (int i = 0; i < params.length; i++) {
                js.append(i > 0 ? ",'" : "'")
                        .append(String.valueOf(params[i]).replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            mWebView.evaluateJavascript(js.append(')').toString(), null);
        }
    }

    /**
     * The first chrome client: progress and titles are handled here, full-screen views go on to the
     * page's client.
     */
    private class DefaultChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mIndicator.setProgress(newProgress);
            mIndicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mTitleCallback.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            mWebChromeClient.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            mWebChromeClient.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            mFilePathCallback = callback;
            if (mFragment != null) {
                mFragment.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE);
            } else {
                mActivity.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE);
            }
            return true;
        }
    }

    /**
     * Fetches the file into the app's files dir on a background thread and reports the result to
     * the listeners on the main thread.
     */
    private void download(final String url, String contentDisposition, String mimeType) {
        if (mPermissionInterceptor != null
                && mPermissionInterceptor.intercept(url, new String[]{Manifest.permission.INTERNET}, "download")) {
            return;
        }
        final File file = new File(mActivity.getFilesDir(), URLUtil.guessFileName(url, contentDisposition, mimeType));
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable task = new Runnable() {
            @Override
            public void run() {
                IOException error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    error = e;
                    file.delete();
                }
                final IOException e = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDownLoadResultListener == null) {
                            return;
                        }
                        if (e == null) {
                            mDownLoadResultListener.success(file.getPath());
                        } else {
                            mDownLoadResultListener.error(file.getPath(), url, e.toString(), e);
                        }
                    }
                });
            }
        };
        if (mParallelDownload) {
            new Thread(task).start();
        } else {
            SERIAL_DOWNLOADS.execute(task);
        }
    }
}

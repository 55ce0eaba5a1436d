/*
 * Shows a web page inside a lazily loaded fragment, using the AgentWebX5 wrapper around the X5 web
 * view. initView first finds the top bar, the refresh layout and the video container. Then initWeb
 * builds the web instance inside the refresh layout and loads the URL taken from the fragment
 * arguments. The chrome client moves full-screen video into the video container, hides the top bar
 * and forces landscape, and undoes all of this on hide. The web client times each page load per
 * URL and passes start and finish events to an optional WebLoadCallback. Resume, pause, view
 * teardown, activity results and key presses are forwarded to the web instance, which exists only
 * once initView has run.
 */
package net.nordazo.common.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.nordazo.common.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

import net.nordazo.common.callback.FragmentKeyDown;
import net.nordazo.common.callback.WebLoadCallback;
import net.nordazo.common.utils.AppUtils;
import net.nordazo.common.widget.CommonIndicator;
import net.nordazo.common.widget.TopBar;
import net.just.agentwebX5.AgentWebX5;
import net.just.agentwebX5.AgentWebX5Config;
import net.just.agentwebX5.ChromeClientCallbackManager;
import net.just.agentwebX5.DefaultWebClient;
import net.just.agentwebX5.DownLoadResultListener;
import net.just.agentwebX5.LogUtils;
import net.just.agentwebX5.MiddleWareWebChromeBase;
import net.just.agentwebX5.MiddleWareWebClientBase;
import net.just.agentwebX5.PermissionInterceptor;
import net.just.agentwebX5.WebDefaultSettingsManager;
import net.just.agentwebX5.WebSettings;

public class BaseWebX5Fragment extends LazyLoadFragment implements FragmentKeyDown {

    /**
     * Log tag shared by the lifecycle and page-load messages.
     */
    public static final String TAG = "BaseWebX5Fragment";
    protected TopBar topBar;
    protected SmartRefreshLayout smartRefreshLayout;
    protected AgentWebX5 mAgentWebX5;
    /**
     * Argument key under which callers of getInstance put the page address that getUrl reads.
     */
    public static final String URL_KEY = "url_key";
    /**
     * Container that holds the full-screen video view while it is shown; it is hidden otherwise.
     */
    private FrameLayout flVideo;
    private MiddleWareWebChromeBase mMiddleWareWebChrome;
    private MiddleWareWebClientBase mMiddleWareWebClient;

    /**
     * Optional listener for page start and finish. Both web client callbacks skip it while it is
     * null, so it may be set at any time.
     */
    private WebLoadCallback webLoadCallback;

    /**
     * Passed to the web instance in initWeb; it logs each permission request with its URL and
     * action and returns false.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i(TAG, "url:" + url + "  permission:" + permissions + " action:" + action);
            return false;
        }
    };
    /**
     * Registered with addDownLoadResultListener. It only logs the saved path on success, or the
     * path, URL, reason and exception on failure.
     */
    protected DownLoadResultListener mDownLoadResultListener = new DownLoadResultListener() {
        @Override
        public void success(String path) {
            Log.i("Info", "path:" + path);
        }

        @Override
        public void error(String path, String url, String couse, Throwable e) {
            Log.i("Info", "path:" + path + "  url:" + url + "  couse:" + couse + "  Throwable:" + e);
        }
    };
    /**
     * Title callback handed to setReceivedTitleCallback; it ignores the title, so the page never
     * changes the top bar text.
     */
    protected ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    };

    /**
     * Left empty because initWeb loads the page during view creation, not when the fragment
     * becomes visible.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * A null bundle leaves the arguments unset, and getUrl then returns an empty string.
     */
    public static BaseWebX5Fragment getInstance(Bundle bundle) {
        BaseWebX5Fragment webFragment = new BaseWebX5Fragment();
        if (bundle != null) {
            webFragment.setArguments(bundle);
        }
        return webFragment;
    }

    /**
     * The callback is read on every page event, so setting it after loading has started still
     * affects later events.
     */
    protected void setWebLoadCallback(WebLoadCallback webLoadCallback) {
        this.webLoadCallback = webLoadCallback;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_base_web;
    }

    @Override
    protected void initView(View view) {
        // initChildView must run first: initWeb hosts the web view in smartRefreshLayout, and the
        // chrome client later uses topBar and flVideo.
        initChildView(view);
        initWeb(view);
    }

    protected void initWeb(View view) {
        CommonIndicator mIndicator = new CommonIndicator(getActivity());
        // Builds the web instance so it fills smartRefreshLayout, with this fragment's settings,
        // clients, permission interceptor, download listener and the middleware from the two
        // getters, then starts loading getUrl(). An empty URL is passed on as it is.
        mAgentWebX5 = AgentWebX5.with(this)
                .setAgentWebParent(smartRefreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setCustomIndicator(mIndicator)
                .setWebSettings(getSettings()).setWebViewClient(mWebViewClient).setWebChromeClient(mWebChromeClient)
                .setReceivedTitleCallback(mCallback)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setNotifyIcon(R.mipmap.download)
                .useMiddleWareWebChrome(getMiddleWareWebChrome())
                .useMiddleWareWebClient(getMiddleWareWebClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownScheme()
                .openParallelDownload()
                .setSecurityType(AgentWebX5.SecurityType.strict)
                .addDownLoadResultListener(mDownLoadResultListener)
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // Clears the web cache once the instance exists; onDestroyView clears it again, together
        // with cookies.
        mAgentWebX5.clearWebCache();
        // Strips these three named JavaScript interfaces from the underlying web view so page
        // scripts cannot call them.
        mAgentWebX5.getWebCreator().get().removeJavascriptInterface("accessibility");
        mAgentWebX5.getWebCreator().get().removeJavascriptInterface("accessibilityTraversal");
        mAgentWebX5.getWebCreator().get().removeJavascriptInterface("searchBoxJavaBridge_");
        // 下拉刷新时重新加载页面
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads through the web instance's loader and closes the pull-to-refresh header
                // at once, without waiting for the page to finish.
                mAgentWebX5.getLoader().reload();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Public and overridable. initWeb passes the result to setWebSettings, and by default it is
     * the shared default settings instance.
     */
    public WebSettings getSettings() {
        return WebDefaultSettingsManager.getInstance();
    }

    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        // Callback from onShowCustomView, kept so onHideCustomView can tell the page that the
        // custom view has closed.
        private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
        // Whether the top bar was visible before full screen, so onHideCustomView can restore
        // exactly that state.
        private boolean isTitleVisible = false;
        // The view currently shown full screen, or null when none is; it is used to reject a
        // second show and to ignore a stray hide.
        private View mCustomView;
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view is shown at a time, so a second request is refused by reporting
            // it hidden straight away.
            if (this.mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            this.mCustomView = view;
            this.isTitleVisible = topBar.getVisibility() == View.VISIBLE;
            topBar.setVisibility(View.GONE);
            this.mCustomView.setVisibility(View.VISIBLE);
            this.mCustomViewCallback = callback;
            flVideo.addView(this.mCustomView);
            flVideo.setVisibility(View.VISIBLE);
            // Raises the video container above the web content in its parent.
            flVideo.bringToFront();
            // Forces landscape while the video plays. This needs the fragment to be attached,
            // because getActivity() is dereferenced.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing is shown, for example after a repeated hide, so there is nothing to restore.
            if(mCustomView == null) {
                return;
            }
            topBar.setVisibility(isTitleVisible ? View.VISIBLE : View.GONE);
            this.mCustomView.setVisibility(View.GONE);
            flVideo.removeView(this.mCustomView);
            this.mCustomView = null;
            flVideo.setVisibility(View.GONE);
            // An exception from the page's callback is ignored so that the orientation reset below
            // still runs.
            try {
                this.mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {

            }
            // Always restores portrait, not whatever orientation the activity had before the
            // video.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    };
    protected WebViewClient mWebViewClient = new WebViewClient() {

        // Start time in milliseconds per URL, written in onPageStarted and read in onPageFinished;
        // a repeated start for the same URL overwrites the earlier time.
        private HashMap<String, Long> timer = new HashMap<>();
        // Running count of finished pages, used only in the log line; the first finish logs 1.
        int index = 1;

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError e) {
            super.onReceivedError(webView, webResourceRequest, e);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i("Info", "mWebViewClient shouldOverrideUrlLoading:" + url);
            // Returns true, so the web view does not load the URL itself, whenever
            // AppUtils.checkDomain rejects it; accepted URLs load normally.
            return !AppUtils.checkDomain(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "url:" + url + " onPageStarted  url:" + getUrl());
            timer.put(url, System.currentTimeMillis());
            // Uses exact string comparison, so only the address from the arguments counts as the
            // start page. A redirected or differently written form of it takes the VISIBLE branch.
            if (url.equals(getUrl())) {
                pageNavigator(View.GONE);
            } else {
                pageNavigator(View.VISIBLE);
            }
            if (webLoadCallback != null) {
                webLoadCallback.pageStart(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished  url:" + url + "  time:" + timer.get(url) + "   index:" + index++);
            // Logs a duration only when a start was recorded for this exact URL; for example, a
            // start at 1000 ms and a finish at 1450 ms logs 450.
            if (timer.get(url) != null) {
                long overTime = System.currentTimeMillis();
                Long startTime = timer.get(url);
                long usedTime = overTime - startTime;
                Log.i(TAG, "  page url:" + url + "  used time:" + usedTime);
            }
            if (webLoadCallback != null) {
                webLoadCallback.pageFinish(url);
            }
        }
    };

    public String getUrl() {
        Bundle arguments = getArguments();
        // Null arguments, a missing key and an empty string all yield "", so callers never get
        // null.
        String url = arguments == null ? null : arguments.getString(URL_KEY);
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        return url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Info", "onActivityResult -- >callback:" + requestCode + "   0x254:596");
        // Passes the result on so that a file chooser opened by the page receives the chosen file;
        // mAgentWebX5 must already exist.
        mAgentWebX5.uploadFileResult(requestCode, resultCode, data);
    }

    protected void initChildView(View view) {
        // topBar is found from the passed view and the others through findViewById, which searches
        // mFragmentView. onCreateView passes mFragmentView here, so both search the same layout.
        topBar = view.findViewById(R.id.top_bar);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        flVideo = findViewById(R.id.fl_video);
        // Starts with the navigator hidden, matching the start-page case in onPageStarted.
        pageNavigator(View.GONE);
    }


    private void pageNavigator(int tag) {
    }

    @Override
    public void onResume() {
        // The null check covers calls made before initView has created the web instance; the web
        // lifecycle is notified before the fragment's own.
        if (null != mAgentWebX5) {
            mAgentWebX5.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (null != mAgentWebX5) {
            mAgentWebX5.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Returns the web instance's answer, which tells the caller whether the key was handled;
        // initView must have run first.
        return mAgentWebX5.handleKeyEvent(keyCode, event);
    }

    /**
     * Cookies and cache are cleared before the web lifecycle is destroyed, because this teardown
     * uses the web instance. The layout goes with it, so a new view gets a fresh refresh layout
     * for its new web instance.
     */
    @Override
    public void onDestroyView() {
        AgentWebX5Config.removeAllCookies();
        mAgentWebX5.clearWebCache();
        mAgentWebX5.getWebLifeCycle().onDestroy();
        // LazyLoadFragment.onCreateView inflates only when mFragmentView is null, so dropping it
        // here forces a new layout and a new web instance next time.
        mFragmentView = null;
        super.onDestroyView();
    }

    /**
     * Passed to useMiddleWareWebChrome in initWeb; it is public so a subclass can override it to
     * supply middleware.
     */
    public MiddleWareWebChromeBase getMiddleWareWebChrome() {
        return this.mMiddleWareWebChrome;
    }

    /**
     * Passed to useMiddleWareWebClient in initWeb, and overridable in the same way as
     * getMiddleWareWebChrome.
     */
    public MiddleWareWebClientBase getMiddleWareWebClient() {
        return this.mMiddleWareWebClient;
    }

    //点击事件
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
}

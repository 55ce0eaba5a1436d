/*
 * Web-page screen built on BaseActivity. initView runs from BaseActivity.onCreate after the layout
 * is set; it builds an AgentWebX5 inside fl_web_container with a custom progress indicator and
 * chrome client, then loads getUrl(). Title changes go to toResetTitle, and full-screen video goes
 * to fl_video through the chrome client. Key presses, file-chooser results and the activity's
 * resume, pause and destroy are all forwarded to the AgentWebX5, so it must exist before any of
 * those callbacks run.
 */
package net.nordazo.common.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.nordazo.common.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import net.just.agentwebX5.AgentWebX5;
import net.just.agentwebX5.ChromeClientCallbackManager;
import net.just.agentwebX5.DefaultWebClient;
import net.just.agentwebX5.WebDefaultSettingsManager;
import net.nordazo.common.widget.CommonIndicator;
import net.nordazo.common.widget.TopBar;

/**
 * 网页 Activity：顶部 TopBar，下方 AgentWebX5 页面，fl_video 用于全屏播放视频。
 * 地址来自 getUrl()（默认读取 Intent 的 "url"），返回键先在页面内后退。
 */
public class BaseWebActivity extends BaseActivity {

    protected TopBar topBar;
    protected AgentWebX5 mAgentWebX5;
    private FrameLayout flVideo;
    private View mCustomView;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    /**
     * Subclasses can override this to supply the address. It returns null when the Intent carries
     * no "url" extra.
     */
    public String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.top_bar);
        flVideo = findViewById(R.id.fl_video);
        // The chain ends with go(getUrl()), so the page starts loading while onCreate is still
        // running. Links to other pages use ASK mode, and unknown URL schemes are intercepted.
        mAgentWebX5 = AgentWebX5.with(this)
                .setAgentWebParent(findViewById(R.id.fl_web_container), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .setCustomIndicator(new CommonIndicator(this))
                .setWebSettings(WebDefaultSettingsManager.getInstance())
                .setWebChromeClient(mWebChromeClient)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        toResetTitle(view, title);
                    }
                })
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownScheme()
                .setSecurityType(AgentWebX5.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    /**
     * 页面标题变化时调用，子类决定是否显示
     */
    protected void toResetTitle(WebView view, String title) {
    }

    /**
     * 全屏视频放在 fl_video 中并横屏，退出全屏后恢复竖屏
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // Only one custom view is allowed at a time; a second request is refused at once by
            // telling its callback that the view is hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomViewCallback = callback;
            flVideo.addView(view);
            flVideo.setVisibility(View.VISIBLE);
            // Switches to landscape for playback; onHideCustomView sets portrait afterwards.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            if (mCustomView == null) {
                return;
            }
            flVideo.removeView(mCustomView);
            flVideo.setVisibility(View.GONE);
            mCustomView = null;
            // Tells the web content that full-screen playback has ended.
            mCustomViewCallback.onCustomViewHidden();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and other keys go to the web view first, for example to step back through its
        // history; only keys it does not handle reach the activity.
        if (mAgentWebX5.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the chooser result on, so a page's file-upload request receives the picked file.
        // WebviewActivity reaches this through its super call.
        mAgentWebX5.uploadFileResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The web view is resumed and paused before the activity, and destroyed before the
        // activity's own teardown.
        mAgentWebX5.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWebX5.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAgentWebX5.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}

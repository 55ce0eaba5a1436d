/*
 * Shows a web page inside the app's web activity, configured by a JSON string passed as the PARAM1
 * extra with the keys url, title, noRefresh, isHideTitle, isCanZoom and projectmarker. initView()
 * parses these before calling super.initView(), then sets up the top bar, zoom, a JavaScript
 * bridge and two LiveDataBus subscriptions. One subscription reloads the page when "whole" is
 * posted on "reload_flag". The other sets the title from "change_title" only while isForeground is
 * true, which onResume() sets and onStop() clears. Umeng share results are forwarded in
 * onActivityResult(), and the share API is released in onDestroy().
 */
package net.nordazo.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import net.nordazo.common.base.BaseWebActivity;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.AppUtils;
import net.nordazo.common.utils.LiveDataBus;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.bean.VIPInfo;
import net.nordazo.publish.util.AndroidInterface;

public class NewsWebDetailActivity extends BaseWebActivity {

    private String loadUrl = "";
    private String title = "";
    private String refreshFlag;
    private boolean isHideTitle = false;
    private boolean isCanZoom = false;
    private boolean isForeground = false;
    private VIPInfo vipInfo;
    private AndroidInterface androidInterface;
    private String projectmarker = "";

    /**
     * params is JSON text such as {"url":"...","title":"News","isHideTitle":false}, which
     * initView() parses.
     */
    public static void actionStart(Context context, String params) {
        Intent intent = new Intent(context, NewsWebDetailActivity.class);
        intent.putExtra("PARAM1", params);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void initView() {
        androidInterface = new AndroidInterface(mAgentWebX5, this);
        JSONObject object = JSON.parseObject(getIntent().getStringExtra("PARAM1"));
        loadUrl = object.getString("url");
        title = object.getString("title");
        // Any non-empty noRefresh value stops the reload subscription below from being registered.
        refreshFlag = object.getString("noRefresh");
        // getBooleanValue gives false for a missing key, so the title bar stays visible and zoom
        // stays off unless the params ask otherwise.
        isHideTitle = object.getBooleanValue("isHideTitle");
        isCanZoom = object.getBooleanValue("isCanZoom");
        projectmarker = object.getString("projectmarker");
        vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        // For "tts" pages the stored user's ftoken is appended to the URL, so the URL must already
        // end where the token goes, for example "...?token=". With no saved user nothing is added.
        if ("tts".equals(projectmarker) && vipInfo != null) {
            loadUrl += vipInfo.getFtoken();
        }
        super.initView();
        if ("tts".equals(projectmarker)){
            // The current user agent is extended rather than replaced, so "X" becomes "X  whApp",
            // with two spaces.
            String userAgent = mAgentWebX5.getWebSettings().getWebSettings().getUserAgentString();
            Log.i("BaseWeb", "原始UA>>: " + userAgent);
            mAgentWebX5.getWebSettings().getWebSettings().setUserAgentString(userAgent + "  whApp"); // 自定义UA，后面加入自己定义的字符串
            Log.i("BaseWeb", "自定义UA>>: " + mAgentWebX5.getWebSettings().getWebSettings().getUserAgentString()); // 查看UA设置是否成功
        }
        topBar.setTitle(title).hideSpace()
                .setVisibility(isHideTitle ? View.GONE : View.VISIBLE);
        topBar.setLeftClickListener(new TopBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                // back() goes back one page when there is history; without one the activity closes.
                if (!mAgentWebX5.back()) {
                    finish();
                }
            }
        });
        // Observing with this activity as lifecycle owner ties the subscription to the activity's
        // lifecycle.
        if (StringUtils.isEmpty(refreshFlag)) {
            LiveDataBus.get().with("reload_flag", String.class).observe(this, toReload);
        }
        LiveDataBus.get().with("change_title", String.class).observe(this, changeTitle);
        // The page's JavaScript reaches androidInterface under the name "javaInterface". Its
        // htmlClickBack callback, set below, closes this activity.
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface", androidInterface);
        // 启用缩放
        if (isCanZoom) {
            mAgentWebX5.getWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWebX5.getWebSettings().getWebSettings().setBuiltInZoomControls(true);
        }
        androidInterface.setClickCallback(new AndroidInterface.ClickCallback() {
            @Override
            public void htmlClickBack() {
                finish();
            }
        });
    }

    @Override
    public String getUrl() {
        // A URL that AppUtils.checkDomain rejects is replaced by an empty string.
        if (AppUtils.checkDomain(loadUrl)) {
            return loadUrl;
        } else {
            return "";
        }
    }

    protected Observer<String> toReload = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
            // Only the exact value "whole" triggers a reload. Any other posted value is ignored.
            if ("whole".equals(s) && mAgentWebX5 != null) {
                mAgentWebX5.getLoader().reload();
            }
        }
    };

    protected Observer<String> changeTitle = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
            // Empty titles are dropped. Because the flag is cleared in onStop rather than onPause,
            // a paused but still visible activity accepts the change.
            if (!StringUtils.isEmpty(s) && isForeground) {
                topBar.setTitle(s);
            }
        }
    };

    @Override
    protected void toResetTitle(WebView view, String title) {
        super.toResetTitle(view, title);
        // For "tts" pages, the title reported by the loaded page replaces the title given in the
        // params.
        if ("tts".equals(projectmarker)) {
            topBar.setTitle(title);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Share flows return through this activity's result, so the result is handed on to
        // UMShareAPI to finish the share callback.
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 友盟分享的回调
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Share resources are released before the superclass tears the activity down.
        UMShareAPI.get(this).release();//释放资源
        super.onDestroy();
    }
}

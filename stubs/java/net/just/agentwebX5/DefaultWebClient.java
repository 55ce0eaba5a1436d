package net.just.agentwebX5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AgentWebX5's DefaultWebClient (not served by any registry): the first web view
 * client of a page. When unknown schemes are intercepted, a link whose scheme a web view cannot
 * show (tel:, weixin:, ...) is handed to another app, after asking for OpenOtherPageWays.ASK;
 * every other event goes on to the page's client.
 */
public class DefaultWebClient extends MiddleWareWebClientBase {

    public enum OpenOtherPageWays {
        ASK
    }

    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "file", "about", "javascript");
    private final Activity mActivity;
    private final OpenOtherPageWays mWays;
    private final boolean mInterceptUnknownScheme;

    DefaultWebClient(Activity activity, OpenOtherPageWays ways, boolean interceptUnknownScheme) {
        mActivity = activity;
        mWays = ways;
        mInterceptUnknownScheme = interceptUnknownScheme;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (mInterceptUnknownScheme && (scheme == null || !WEB_SCHEMES.contains(scheme.toLowerCase()))) {
            openOtherPage(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void openOtherPage(final String url) {
        if (mWays != OpenOtherPageWays.ASK) {
            startOtherApp(url);
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("此页面想打开其他应用，是否允许？")
                .setNegativeButton("取消", null)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startOtherApp(url);
                    }
                })
                .show();
    }

    private void startOtherApp(String url) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtils.i("DefaultWebClient", "no app opens " + url);
        }
    }
}

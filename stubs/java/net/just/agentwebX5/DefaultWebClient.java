// Stand-in for AgentWebX5's DefaultWebClient (not served by any registry): the first web view client
// of a page. A link whose scheme a web view cannot show (tel:, weixin:, ...) is handed to another app
// after asking; loading and page events go on to the page's client (none on some pages).
package net.just.agentwebX5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Arrays;
import java.util.List;

public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        ASK
    }

    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "file", "about", "javascript");
    private final Activity mActivity;
    private final WebViewClient mNext;

    DefaultWebClient(Activity activity, WebViewClient next) {
        mActivity = activity;
        mNext = next;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || !WEB_SCHEMES.contains(scheme.toLowerCase())) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("此页面想打开其他应用，是否允许？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                LogUtils.i("DefaultWebClient", "no app opens " + url);
                            }
                        }
                    })
                    .show();
            return true;
        }
        return mNext != null && mNext.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mNext != null) {
            mNext.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mNext != null) {
            mNext.onPageFinished(view, url);
        }
    }
}

/*
 * Exposes methods that page JavaScript can call. Five of them only post their argument under a
 * fixed LiveDataBus key such as "reload_flag" or "change_title", and whichever screens observe
 * that key react. goBack instead switches to the activity's UI thread and calls the ClickCallback
 * set through setClickCallback.
 */
package net.nordazo.publish.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import net.nordazo.common.utils.LiveDataBus;
import net.just.agentwebX5.AgentWebX5;

/**
 * The pages' "javaInterface". Its calls arrive on the bridge thread, so they post to LiveDataBus
 * or run on the UI thread.
 */
public class AndroidInterface {

    /**
     * Used only to reach the UI thread in goBack.
     */
    private Activity mActivity;
    private ClickCallback clickCallback;

    /**
     * Only the activity is kept; the AgentWebX5 argument is not stored.
     */
    public AndroidInterface(AgentWebX5 agentWebX5, Activity activity) {
        this.mActivity = activity;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * 切换首页 tab（0..4）
     */
    @JavascriptInterface
    public void changeTab(int position) {
        // The position is forwarded as-is; nothing here limits it to the range given in the
        // comment.
        LiveDataBus.get().with("change_fragment_flag", Integer.class).postValue(position);
    }

    /**
     * 融媒页面要显示的 tab
     */
    @JavascriptInterface
    public void showRmTab(String tab) {
        LiveDataBus.get().with("rm_show_tab", String.class).postValue(tab);
    }

    /**
     * 通知页面重载："all" 重载矩阵页，"whole" 重载矩阵页和详情页
     */
    @JavascriptInterface
    public void reload(String flag) {
        LiveDataBus.get().with("reload_flag", String.class).postValue(flag);
    }

    /**
     * 修改详情页标题
     */
    @JavascriptInterface
    public void changeTitle(String title) {
        LiveDataBus.get().with("change_title", String.class).postValue(title);
    }

    /**
     * 会员资料有变化，重新获取
     */
    @JavascriptInterface
    public void refreshUserInfo() {
        // Carries no data; the posted true only signals that the member should be fetched again.
        LiveDataBus.get().with("get_user_info", Boolean.class).postValue(true);
    }

    /**
     * 页面的返回，交给回调
     */
    @JavascriptInterface
    public void goBack() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no callback has been set, a back request from the page does nothing.
                if (clickCallback != null) {
                    clickCallback.htmlClickBack();
                }
            }
        });
    }

    public interface ClickCallback {
        void htmlClickBack();
    }
}

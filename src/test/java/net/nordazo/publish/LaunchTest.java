/*
 * Exercises the launch flow, the main tabs, the web-page fragment and the two web activities under
 * Robolectric. Checks are read from shadows: ShadowWebView for loaded URLs, reloads, evaluated
 * JavaScript and back navigation; the shadow application for the next started Intent; ShadowToast
 * for the latest toast. State shared between the app and the tests lives in SpUtils (privacy
 * flags, signed-in user, host white list) and in LiveDataBus and EventBus messages. Tests write
 * that state before building or driving the screens that read it. Views are located through the
 * recursive find helper at the end rather than by id wherever ids are not known.
 */
package net.nordazo.publish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.*;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import net.nordazo.common.base.WebviewActivity;
import net.nordazo.common.utils.*;
import net.nordazo.common.wxapi.WXEntryActivity;
import net.nordazo.publish.activity.*;
import net.nordazo.publish.fragment.WebBaseFragment;
import net.nordazo.publish.util.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

public class LaunchTest extends AppTest {

    /**
     * H is the base every expected page URL is built from; LOAD is the backend path whose last
     * request body carries the read-duration report.
     */
    static final String H = "http://203.0.113.10:8078/", LOAD = "usercenter/member/app/load_read_duration";

    @Test
    public void firstRunPrivacyDialog() {
        // No agreement is stored at this point, so after main() the privacy dialog fragment is
        // still open under the "nice_dialog" tag.
        MainActivity a = main();
        // The first ClickableSpan within the first 20 characters of the link text must open a page
        // whose PARAM1 holds the privacy document; getSpans returning none would fail here with an
        // index error.
        TextView link = dialog(a).findViewById(R.id.tv_click);
        ((Spanned) link.getText()).getSpans(0, 20, ClickableSpan.class)[0].onClick(link);
        assertTrue(next().getStringExtra("PARAM1").contains("wh.html"));
        // Cancelling finishes the activity without storing anything, so the next main() builds a
        // fresh instance that shows the dialog again.
        dialog(a).findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
        a = main();
        // Agreeing must store is_agree, set show_ysxy_new to "false", initialise the analytics SDK
        // and start the permission screen, in that observable result.
        dialog(a).findViewById(R.id.tv_sure).performClick();
        assertTrue(SpUtils.getBoolean("is_agree", false));
        assertEquals("false", SpUtils.getString("show_ysxy_new"));
        assertTrue(UMConfigure.isInit(a));
        assertTrue(next().getComponent().getClassName().endsWith("PermissionActivity"));
    }

    @Test
    public void launchPageListsAndReports() throws Exception {
        // Raising version_no in the backend data makes the launch version check report an update,
        // which the dialog found below must then show.
        server.data().getJSONArray("version").getJSONObject(0).put("version_no", "2");
        // setup() runs create, start and resume; settle() then waits until OkHttp has no running
        // calls, so the version, white-list and login-info replies are all handled before the
        // asserts.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(H + "dist/#/", url(c.get().findViewById(R.id.framelayout)));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> text(v, "发现新版本 1.0.1")));
        assertTrue(SpUtils.getListData("white_url_tag").contains("203.0.113.1"));
        assertEquals(0, server.lastBody("usercenter/member/app/load_login_info").getIntValue("type"));
        // A WebviewActivity is opened over the main screen and held for 30 seconds of looper time
        // before either is stopped.
        ActivityController<WebviewActivity> o = Robolectric.buildActivity(WebviewActivity.class).setup();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Stopping only MainActivity posts no read-duration report, while stopping the web
        // activity afterwards posts one whose readDuration covers at least the 30 idle seconds.
        c.pause().stop();
        settle();
        assertNull(server.lastBody(LOAD));
        o.pause().stop();
        settle();
        assertTrue(server.lastBody(LOAD).getIntValue("readDuration") >= 30);
    }

    @Test
    public void tabsSwitchBackAndResults() throws Exception {
        // Storing "false" here skips the privacy dialog, so the tabs are usable straight after
        // main().
        SpUtils.put("show_ysxy_new", "false");
        MainActivity a = main();
        // The three arrays are parallel by tab index: text id, selected icon resource and the
        // route after "dist/#/"; index 0 has an empty route, so the first tab loads the bare root.
        int[] tvs = {R.id.tv_news, R.id.tv_rm, R.id.tv_jz, R.id.tv_bm, R.id.tv_hd};
        int[] icons = {R.mipmap.icon_tab_news_selected, R.mipmap.icon_tab_rm_selected, R.mipmap.icon_tab_jz_selected,
                R.mipmap.icon_tab_fw_selected, R.mipmap.icon_tab_zb_selected};
        String[] urls = {"", "mediaConvergence", "matrix", "convenientPeople", "Interaction"};
        // Walking from the last tab to the first means every click moves away from the tab
        // selected before; only tab i may then carry the highlight colour 0xffe32416.
        for (int i = 4; i >= 0; i--) {
            View tab = (View) a.findViewById(tvs[i]).getParent();
            tab.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(H + "dist/#/" + urls[i], url(shown(a).getView()));
            // Child 0 of the clicked row must be the tab's ImageView, and its drawable must have
            // been created from the selected icon resource.
            assertEquals(icons[i], shadowOf(((ImageView) ((ViewGroup) tab).getChildAt(0)).getDrawable()).getCreatedFromResId());
            for (int j = 0; j < 5; j++) {
                assertEquals(i == j, ((TextView) a.findViewById(tvs[j])).getCurrentTextColor() == 0xffe32416);
            }
        }
        // Posting 2 on change_fragment_flag selects the tab at index 2 without a click, as the
        // matrix URL check that follows confirms.
        LiveDataBus.get().with("change_fragment_flag", Integer.class).setValue(2);
        ShadowLooper.idleMainLooper();
        View jz = shown(a).getView();
        assertEquals(H + "dist/#/matrix", url(jz));
        // The text view with this label inside the shown fragment opens a page whose PARAM1
        // contains settledIn.
        find(jz, v -> text(v, "申请入驻")).performClick();
        assertTrue(next().getStringExtra("PARAM1").contains("settledIn"));
        WebView v = web(jz);
        Uri[][] got = new Uri[1][];
        // Only createIntent matters in these params; the WebChromeClient keeps the callback until
        // the activity result arrives.
        shadowOf(v).getWebChromeClient().onShowFileChooser(v, u -> got[0] = u, new WebChromeClient.FileChooserParams() {
            public int getMode() { return 0; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        });
        // A RESULT_OK result with request code 0x254 must hand the Intent's data URI to the stored
        // chooser callback as its single element.
        shadowOf(a).callOnActivityResult(0x254, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///f")));
        assertEquals("file:///f", got[0][0].toString());
        // Two history entries let the first back key call goBack without a toast; the second back
        // then shows the exit prompt and the third finishes the activity.
        shadowOf(v).pushEntryToHistory(H);
        shadowOf(v).pushEntryToHistory(H + "x");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals(1, shadowOf(v).getGoBackInvocations());
        assertNull(toast());
        a.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", toast());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void webPages() {
        // Puts the test host into the stored white list before any fragment or activity reads it.
        white();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Tagged rm_fragment, this instance loads nothing on creation and instead evaluates
        // showRMTab with the value posted on rm_show_tab.
        ShadowWebView rm = shadowOf(web(add(host, "http://example.org/", "rm_fragment").getView()));
        assertNull(rm.getLastLoadedUrl());
        LiveDataBus.get().with("rm_show_tab", String.class).setValue("2");
        assertEquals("javascript:showRMTab('2')", rm.getLastEvaluatedJavascript());
        Fragment f = add(host, H + "p", null);
        ShadowWebView w = shadowOf(web(f.getView()));
        assertEquals(H + "p", w.getLastLoadedUrl());
        ((RefreshLayout) f.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, w.getReloadInvocations());
        // Signed in, a LoginMsgEvent(0) passes the stored member's id to logInOrOut; with
        // user_info removed, a LoginMsgEvent(1) passes an empty string.
        signIn("13800138000");
        EventBus.getDefault().post(new LoginMsgEvent(0));
        assertEquals("javascript:logInOrOut('10001')", w.getLastEvaluatedJavascript());
        SpUtils.remove("user_info");
        EventBus.getDefault().post(new LoginMsgEvent(1));
        assertEquals("javascript:logInOrOut('')", w.getLastEvaluatedJavascript());
        View bar = f.getView().findViewById(R.id.top_bar);
        // Entering a custom view hides the top bar and requests orientation 0 (landscape in
        // ActivityInfo); leaving it shows the bar and requests 1 (portrait).
        w.getWebChromeClient().onShowCustomView(new View(host), () -> { });
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, host.getRequestedOrientation());
        w.getWebChromeClient().onHideCustomView();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1, host.getRequestedOrientation());
        // Detaching and reattaching recreates the fragment's view, whose web view container must
        // get a non-zero height after layout.
        host.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        ShadowLooper.idleMainLooper();
        WebView again = web(f.getView());
        assertTrue(((View) again.getParent()).getHeight() > 0);
        // Hiding the fragment must tell the page to stop playback through stopPlay().
        host.getSupportFragmentManager().beginTransaction().hide(f).commitNow();
        assertEquals("javascript:stopPlay()", shadowOf(again).getLastEvaluatedJavascript());
    }

    @Test
    public void newsWebDetail() {
        white();
        // The tts page URL ends with "token=", and with a signed-in user the activity appends that
        // user's ftoken to it.
        String ftoken = signIn("13800138000").getFtoken();
        NewsWebDetailActivity.actionStart(Robolectric.buildActivity(Activity.class).setup().get(),
                "{url:'" + H + "tts?token=',title:'朗读',projectmarker:'tts',isHideTitle:true,isCanZoom:true}");
        Activity a = Robolectric.buildActivity(NewsWebDetailActivity.class, next()).setup().get();
        WebView v = web(a.getWindow().getDecorView());
        ShadowWebView w = shadowOf(v);
        assertEquals(H + "tts?token=" + ftoken, w.getLastLoadedUrl());
        // isHideTitle hides the top bar, isCanZoom enables zoom, and the user agent must end with
        // two spaces and whApp.
        assertTrue(v.getSettings().getUserAgentString().endsWith("  whApp"));
        assertTrue(v.getSettings().supportZoom());
        assertEquals(View.GONE, a.findViewById(R.id.top_bar).getVisibility());
        LiveDataBus.get().with("reload_flag", String.class).setValue("whole");
        assertEquals(1, w.getReloadInvocations());
        LiveDataBus.get().with("change_title", String.class).setValue("新标题");
        assertTrue(text(a.findViewById(R.id.cm_bar_tv_title), "新标题"));
        // Three history entries make the first left-button click go back instead of finishing; by
        // the third click the activity finishes.
        w.pushEntryToHistory(H);
        w.pushEntryToHistory(H + "x");
        w.pushEntryToHistory(H + "y");
        a.findViewById(R.id.cm_bar_iv_left).performClick();
        assertEquals(1, w.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.cm_bar_iv_left).performClick();
        a.findViewById(R.id.cm_bar_iv_left).performClick();
        assertTrue(a.isFinishing());
        // With noRefresh set, a "whole" reload_flag is ignored, and the JavaScript interface's
        // goBack finishes the activity.
        Intent i = new Intent(a, NewsWebDetailActivity.class).putExtra("PARAM1", "{url:'" + H + "',noRefresh:'1'}");
        a = Robolectric.buildActivity(NewsWebDetailActivity.class, i).setup().get();
        w = shadowOf(web(a.getWindow().getDecorView()));
        LiveDataBus.get().with("reload_flag", String.class).setValue("whole");
        assertEquals(0, w.getReloadInvocations());
        ((AndroidInterface) w.getJavascriptInterface("javaInterface")).goBack();
        assertTrue(a.isFinishing());
        // Signed out, the same tts URL is loaded with nothing appended after "token=".
        SpUtils.remove("user_info");
        i.putExtra("PARAM1", "{url:'" + H + "tts?token=',projectmarker:'tts'}");
        a = Robolectric.buildActivity(NewsWebDetailActivity.class, i).setup().get();
        assertEquals(H + "tts?token=", url(a.getWindow().getDecorView()));
    }

    @Test
    public void webviewSharesPage() {
        // SHARED is cleared after initialisation so index 0 below is the share made by this test.
        ShareUtil.initShareUmeng(app());
        ShareAction.SHARED.clear();
        Intent i = new Intent(app(), WebviewActivity.class).putExtra("url", H + "v")
                .putExtra("title", "标题").putExtra("note", "简介").putExtra("img", H + "i.png").putExtra("shareType", 1);
        Activity a = Robolectric.buildActivity(WebviewActivity.class, i).setup().get();
        assertEquals(H + "v", url(a.getWindow().getDecorView()));
        assertTrue(text(a.findViewById(R.id.cm_bar_tv_title), "标题"));
        find(a.getWindow().getDecorView(), v -> text(v, "分享")).performClick();
        // The third dialog item must record a WeChat share of a UMVideo built from the title,
        // note, img and url extras, followed by a success toast.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ShareAction.Record r = ShareAction.SHARED.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, r.platform);
        assertTrue(r.media instanceof UMVideo);
        assertEquals("标题", r.media.getTitle());
        assertEquals("简介", r.media.getDescription());
        assertEquals(H + "i.png", r.media.getThumbImage().toUrl());
        assertEquals(H + "v", r.media.toUrl());
        assertEquals("分享成功", toast());
    }

    @Test
    public void wxEntryCloses() {
        // WXEntryActivity finishes itself as soon as setup completes.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    /**
     * Runs the looper once after setup so posted work, such as showing the dialog fragment and the
     * first tab, has landed.
     */
    private MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static View dialog(MainActivity a) {
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("nice_dialog")).getView();
    }

    /**
     * Returns the last fragment in manager order that is not hidden, or null when all are hidden
     * or none exist.
     */
    private static Fragment shown(MainActivity a) {
        Fragment s = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            s = f.isHidden() ? s : f;
        }
        return s;
    }

    /**
     * The URL goes in PARAM2 and the tag in PARAM3; commitNow makes getView non-null when this
     * returns.
     */
    private static Fragment add(AppCompatActivity host, String url, String tag) {
        Bundle b = new Bundle();
        b.putString("PARAM2", url);
        b.putString("PARAM3", tag);
        Fragment f = WebBaseFragment.getInstance(b);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    private static void white() {
        SpUtils.putListData("white_url_tag", Arrays.asList("203.0.113.10"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call consumes one queued started-activity Intent and returns null once the queue is
     * empty.
     */
    private static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * contentEquals compares characters, so styled or spanned text still matches a plain string.
     */
    private static boolean text(View v, String s) {
        return v instanceof TextView && s.contentEquals(((TextView) v).getText());
    }

    private static String url(View root) {
        return shadowOf(web(root)).getLastLoadedUrl();
    }

    private static WebView web(View root) {
        return (WebView) find(root, v -> v instanceof WebView);
    }

    /**
     * Depth-first, pre-order: when v itself matches the loop never runs and v is returned;
     * otherwise the first matching descendant in child order is returned, else null.
     */
    private static View find(View v, Predicate<View> p) {
        for (int i = 0; !p.test(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) {
                return f;
            }
        }
        return p.test(v) ? v : null;
    }
}

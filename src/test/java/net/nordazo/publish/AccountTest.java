/*
 * Robolectric tests for the account screens: binding a social login to a phone number, recovering
 * a password, logging in, changing a password, logging out and showing the profile. Each test
 * types into views, clicks through tap, and checks the resulting toast, the member stored under
 * "user_info", and the account data held by the server fixture inherited from AppTest. Validation
 * tests follow the order in which each screen checks its fields, one message per step.
 */
package net.nordazo.publish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.nordazo.common.utils.LoginMsgEvent;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.publish.activity.*;
import net.nordazo.publish.bean.VIPInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * The phone of a member the server already knows; findPwdChecks shows its starting password is
     * "abc123456".
     */
    private static final String P1 = "13800138000";
    /**
     * Collects LoginMsgEvent codes, but only while a test has this instance registered with
     * EventBus.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * Kept by bind so bindWithRightCode can check that the login screen also closes.
     */
    private LoginActivity login;

    @Subscribe
    public void onLoginMsg(LoginMsgEvent event) {
        events.add(event.getCode());
    }

    private static <T extends Activity> T start(Class<T> c) {
        // setup runs the activity through create, start, resume and visible, so its views can be
        // clicked straight away.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private BindActivity bind() {
        login = start(LoginActivity.class);
        // Launched from the login screen; the intent it records is then used to build the
        // BindActivity under test.
        BindActivity.actionStart(login, "qq-1", "QQ网友", "", "qq", 100);
        return Robolectric.buildActivity(BindActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static void set(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String tap(Activity a, int id) throws Exception {
        // Earlier toasts are cleared so the returned text can only come from this click.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        settle();
        return toast();
    }

    // The SMS gateway stand-in logs each code it sends: the last one, to this phone.
    private static String sms(String phone) {
        // ShadowLog captures android.util.Log calls by tag; a code must have been sent before this
        // is called, or get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        assertTrue(msg.contains(phone));
        // Returns the word after the last space; for example, a message ending in " 654321" yields
        // "654321".
        return msg.substring(msg.lastIndexOf(' ') + 1);
    }

    private static VIPInfo user() {
        return SpUtils.getBean("user_info", VIPInfo.class);
    }

    @Test
    @Config(instrumentedPackages = "net.nordazo.publish.activity")
    public void bindChecksWrongAndExpiredCode() throws Exception {
        BindActivity a = bind();
        // Binding before any code has been requested is refused.
        assertEquals("请先获取验证码", tap(a, R.id.btn_bind));
        assertEquals("请输入手机号", tap(a, R.id.tv_get_captcha));
        set(a, R.id.et_phone, "12345678901");
        assertEquals("手机号格式不正确", tap(a, R.id.tv_get_captcha));
        set(a, R.id.et_phone, "13700000000");
        assertEquals("没有改账号信息", tap(a, R.id.tv_get_captcha));
        set(a, R.id.et_phone, P1);
        assertEquals("验证码已发送，请注意查收!", tap(a, R.id.tv_get_captcha));
        TextView tv = a.findViewById(R.id.tv_get_captcha);
        // Once a code is sent, the button is disabled and shows a seconds countdown.
        assertFalse(tv.isEnabled());
        assertTrue(tv.getText().toString().matches("\\d+秒后重新获取"));
        set(a, R.id.et_captcha, "0");
        assertEquals("验证码错误请重新输入！", tap(a, R.id.btn_bind));
        // A wrong code clears the captcha field.
        assertEquals("", text(a, R.id.et_captcha));
        set(a, R.id.et_captcha, sms(P1));
        // Moving the main looper six minutes ahead ends the countdown and pushes past the code's
        // validity, so the right code is now refused as expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(tv.isEnabled());
        assertEquals("验证码已过期，请重新获取验证码", tap(a, R.id.btn_bind));
        assertEquals("", text(a, R.id.et_captcha));
        // After failed binds, no member is stored.
        assertNull(user());
    }

    @Test
    public void bindWithRightCode() throws Exception {
        BindActivity a = bind();
        set(a, R.id.et_phone, P1);
        tap(a, R.id.tv_get_captcha);
        set(a, R.id.et_captcha, sms(P1));
        tap(a, R.id.btn_bind);
        // A successful bind stores the member, sets "is_login", and saves the openid passed by
        // bind onto the server record.
        assertEquals("10001", user().getMemberId());
        assertTrue(SpUtils.getBoolean("is_login", false));
        assertEquals("qq-1", server.member(P1).getString("qqOpenId"));
        // Both screens close, LoginActivity drops its static instance, and the bind screen returns
        // RESULT_OK.
        assertTrue(a.isFinishing() && login.isFinishing());
        assertNull(LoginActivity.mInstance);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void findPwdChecks() throws Exception {
        FindPWDActivity a = start(FindPWDActivity.class);
        assertEquals("请输入手机号", tap(a, R.id.tv_captcha));
        set(a, R.id.et_phone, "1380013800");
        assertEquals("手机号格式不正确", tap(a, R.id.tv_captcha));
        // Submit checks the phone format before any other field.
        assertEquals("手机号格式不正确", tap(a, R.id.tv_sure));
        set(a, R.id.et_phone, "13700000000");
        assertEquals("手机号用户信息不存在", tap(a, R.id.tv_captcha));
        set(a, R.id.et_phone, P1);
        // The captcha check runs without any code having been requested.
        assertEquals("请输入验证码", tap(a, R.id.tv_sure));
        set(a, R.id.et_captcha, "123456");
        assertEquals("请设置新密码", tap(a, R.id.tv_sure));
        set(a, R.id.et_new_pwd, "abcdef");
        // "abcdef" fails the password rule, while "new123456" passes it.
        assertEquals("密码设置不符合", tap(a, R.id.tv_sure));
        set(a, R.id.et_new_pwd, "new123456");
        assertEquals("请确认新密码", tap(a, R.id.tv_sure));
        set(a, R.id.et_password, "new1234567");
        assertEquals("两次密码不一致", tap(a, R.id.tv_sure));
        set(a, R.id.et_password, "new123456");
        assertEquals("验证码错误", tap(a, R.id.tv_sure));
        // None of the failed attempts changes the stored password.
        assertEquals("abc123456", server.member(P1).getString("password"));
    }

    @Test
    public void findPwdReset() throws Exception {
        FindPWDActivity a = start(FindPWDActivity.class);
        set(a, R.id.et_phone, P1);
        assertEquals("验证码已发送", tap(a, R.id.tv_captcha));
        // As in bind, the request disables the code button.
        assertFalse(a.findViewById(R.id.tv_captcha).isEnabled());
        set(a, R.id.et_captcha, server.lastCode(P1));
        set(a, R.id.et_new_pwd, "new123456");
        set(a, R.id.et_password, "new123456");
        assertEquals("密码找回成功", tap(a, R.id.tv_sure));
        assertEquals("new123456", server.member(P1).getString("password"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginWithPassword() throws Exception {
        // Registered before the login screen starts so that its event is captured, and
        // unregistered right after the tap so the default bus does not keep this instance.
        EventBus.getDefault().register(this);
        LoginActivity a = start(LoginActivity.class);
        set(a, R.id.et_phone, P1);
        set(a, R.id.et_password, "abc123456");
        assertEquals("登录成功", tap(a, R.id.tv_login));
        EventBus.getDefault().unregister(this);
        assertEquals("10001", user().getMemberId());
        // Code 0 is posted on login; signOut shows that code 1 is posted on logout.
        assertEquals("[0]", events.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginChecksAndFailures() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        assertEquals("请输入手机号", tap(a, R.id.tv_login));
        set(a, R.id.et_phone, "123");
        assertEquals("手机号格式不正确", tap(a, R.id.tv_login));
        set(a, R.id.et_phone, P1);
        assertEquals("请输入密码", tap(a, R.id.tv_login));
        set(a, R.id.et_password, "abc1234567");
        assertEquals("密码错误", tap(a, R.id.tv_login));
        assertNull(user());
        // In the test environment, the social login button reports that its client is not
        // installed.
        assertEquals("登录失败：未安装QQ客户端，无法登录", tap(a, R.id.tv_qq_login));
        // After the server stops, the next login request fails with the network-error toast and
        // the screen stays open.
        server.shutdown();
        assertEquals("网络错误，请检查网络连接", tap(a, R.id.tv_login));
        assertFalse(a.isFinishing());
    }

    @Test
    public void updatePwdChecks() throws Exception {
        UpdatePwdActivity a = start(UpdatePwdActivity.class);
        assertEquals("请输入原密码", tap(a, R.id.tv_sure));
        set(a, R.id.et_old_pwd, "abc1234567");
        assertEquals("请设置新密码", tap(a, R.id.tv_sure));
        set(a, R.id.et_new_pwd, "12345678");
        assertEquals("密码设置不符合", tap(a, R.id.tv_sure));
        set(a, R.id.et_new_pwd, "new123456");
        assertEquals("请确认新密码", tap(a, R.id.tv_sure));
        set(a, R.id.et_password, "new");
        assertEquals("两次密码不一致", tap(a, R.id.tv_sure));
        set(a, R.id.et_password, "new123456");
        tap(a, R.id.tv_sure);
        // With every field valid but nobody signed in, submitting opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        signIn(P1);
        // Once signed in, a wrong old password is reported by the server.
        assertEquals("原密码错误", tap(a, R.id.tv_sure));
        assertFalse(a.isFinishing());
    }

    @Test
    public void updatePwd() throws Exception {
        signIn(P1);
        UpdatePwdActivity a = start(UpdatePwdActivity.class);
        set(a, R.id.et_old_pwd, "abc123456");
        set(a, R.id.et_new_pwd, "new123456");
        set(a, R.id.et_password, "new123456");
        assertEquals("密码修改成功", tap(a, R.id.tv_sure));
        assertEquals("new123456", server.member(P1).getString("password"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void signOut() throws Exception {
        // Signing in first gives the settings screen a session to end.
        signIn(P1);
        EventBus.getDefault().register(this);
        SettingActivity a = start(SettingActivity.class);
        assertEquals("已退出登录", tap(a, R.id.tv_logout));
        EventBus.getDefault().unregister(this);
        // Logging out removes the stored member and posts code 1.
        assertNull(user());
        assertEquals("[1]", events.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void userInfoShowsMember() {
        // Each start builds a fresh screen, so the name reflects whoever is signed in at that
        // moment: the not-logged-in text first, then the second member's name.
        assertEquals("未登录", text(start(UserInfoActivity.class), R.id.tv_user_name));
        signIn("13900139000");
        assertEquals("淮水人家", text(start(UserInfoActivity.class), R.id.tv_user_name));
    }
}

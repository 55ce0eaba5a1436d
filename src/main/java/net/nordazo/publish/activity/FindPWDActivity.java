/*
 * Resets a forgotten password by phone verification code. Tapping the captcha button validates the
 * phone, asks the server whether it belongs to an account, then requests a code and starts a
 * countdown on the button. Tapping confirm validates all four fields and posts phone, code and new
 * password, closing the screen on success. The sendCode and resetPwd2 bodies carry a Base64 JSON
 * object under the key dense. An SMSSDK event handler is registered in initView and unregistered
 * in onDestroy; when an SMSSDK code submission completes, it calls resetPwd.
 */
package net.nordazo.publish.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.net.RmBaseCallBack;
import net.nordazo.common.utils.MyCountDownTimer;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.CleanableEditText;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;
import net.nordazo.publish.util.NewMediaApi;

import retrofit2.Call;

public class FindPWDActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.et_phone)
    CleanableEditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.et_new_pwd)
    CleanableEditText etNewPwd;
    @BindView(R.id.et_password)
    CleanableEditText etSurePwd;
    @BindView(R.id.tv_captcha)
    TextView tvCaptcha;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Countdown driving the captcha button, kept in a field so onDestroy can cancel it.
     */
    private MyCountDownTimer mc;
    /**
     * Set to System.currentTimeMillis when SMSSDK reports that a code was sent.
     */
    private long fCodeTime = 0L;
    /**
     * Collects mobile and code values from SMSSDK events.
     */
    private Map<String, String> registerMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight().setTitle("找回密码")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        // Paired with the unregister call in onDestroy, since the handler refers to this
        // activity's views.
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
    }

    public void onGetVerificationCode() {
        // Guarded against a null view because this also runs from asynchronous callbacks. The
        // button is disabled while the countdown runs, and each call creates a new timer in mc.
        if (tvCaptcha != null) {
            //开启倒计时
            mc = new MyCountDownTimer(60000, 1000, tvCaptcha);
            mc.start();
            tvCaptcha.setEnabled(false);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toGetCaptcha();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkFind();
            }
        });
    }

    //验证码
    private void toGetCaptcha() {
        // The empty and format checks stop here, so no request is sent for an obviously bad
        // number.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isPhone(phone)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        toJudge(phone);
    }


    /**
     * 验证手机号
     */
    protected void toJudge(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "0");
        map.put("phone", mobile);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.1:10010/api/usercenter/member/app/check/phone", map)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // The boolean data field decides the next step: only a true value leads to
                        // sending a code.
                        if (response.getBoolean("data")) {
                            sendCode(mobile);
                        } else {
                            ToastUtils.showToast("手机号用户信息不存在");
                        }
                    }

                    @Override
                    protected void onFail(String info) {
                        super.onFail(info);
                    }
                });
    }


    private void sendCode(String mobile) {
        showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("phone", mobile);
        JSONObject body = new JSONObject();
        // The phone travels as Base64 of {"phone": ...} under dense. NO_WRAP keeps the encoded
        // text free of line breaks.
        body.put("dense", Base64.encodeToString(object.toJSONString().getBytes(), Base64.NO_WRAP));
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.1:10010/api/usercenter/memberVerify/sendNoteEncryption", body)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        dismissLoadingDialog();
                        String msg = response.getString("message");
                        ToastUtils.showToast(msg);
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable.
                        onGetVerificationCode();
                    }

                    @Override
                    protected void onFail(String info) {
                        super.onFail(info);
                        dismissLoadingDialog();
                    }
                });

    }

    private void checkFind() {
        String phone = etPhone.getText().toString().trim();
        String code = etCaptcha.getText().toString().trim();
        String password = etNewPwd.getText().toString().trim();
        String pwd_sure = etSurePwd.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, each with its own toast. The
        // password must pass the strength check before the confirmation is compared.
        if (!StringUtils.isPhone(phone)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast("请设置新密码");
            return;
        }
        if (!StringUtils.checkPasswordSecurity(password)) {
            ToastUtils.showToast("密码设置不符合");
            return;
        }
        if (StringUtils.isEmpty(pwd_sure)) {
            ToastUtils.showToast("请确认新密码");
            return;
        }
        if (!password.equals(pwd_sure)) {
            ToastUtils.showToast("两次密码不一致");
            return;
        }
        resetPwd2();
    }

    /**
     * SMSSDK results are posted to the UI thread because the handling reads EditTexts, updates the
     * captcha button and shows toasts.
     */
    EventHandler eventHandler = new EventHandler() {

        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        // A sent code starts the countdown and records the send time and phone.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            onGetVerificationCode();
                            fCodeTime = System.currentTimeMillis();
                            registerMap.put("mobile", etPhone.getText().toString().trim());
                            ToastUtils.showToast("验证码已发送，请注意查收");
                        } else {
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // An accepted code submission stores the code and calls resetPwd, whose
                        // request carries no code field.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            registerMap.put("code", etCaptcha.getText().toString().trim());
                            resetPwd();
                        } else {
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                }
            });
        }
    };


    private void resetPwd() {
        showLoadingDialog();
        String phone = etPhone.getText().toString().trim();
        String newPass = etNewPwd.getText().toString().trim();

        JSONObject object = new JSONObject();
        object.put("username", phone);
        // The password field is Base64 of the current milliseconds, a hyphen and the new password,
        // for example 1700000000000-abc before encoding.
        String enCode = System.currentTimeMillis() + "-" + newPass;
        object.put("password", Base64.encodeToString(enCode.getBytes(), Base64.NO_WRAP));
        object.put("type", "0");
        RetrofitApi.getService(NewMediaApi.class).findPWD("http://203.0.113.1:10010/api/usercenter/member/app/forgot/password", object)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        dismissLoadingDialog();
                        String msg = response.getString("message");
                        ToastUtils.showToast(msg);
                        finish();
                    }

                    @Override
                    protected void onFail(String info) {
                        super.onFail(info);
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * Re-reads the fields checkFind just validated and sends username, password, phone, code and
     * type as Base64 JSON under dense. On success it shows the server's message and closes the
     * screen.
     */
    private void resetPwd2() {
        showLoadingDialog();
        String phone = etPhone.getText().toString().trim();
        String newPass = etNewPwd.getText().toString().trim();
        String code = etCaptcha.getText().toString().trim();

        JSONObject object = new JSONObject();
        object.put("username", phone);
        object.put("password", newPass);
        object.put("phone", phone);
        object.put("code", code);
        object.put("type", "0");

        JSONObject body = new JSONObject();
        body.put("dense", Base64.encodeToString(object.toJSONString().getBytes(), Base64.NO_WRAP));

        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.1:10010/api/usercenter/memberVerify/verificationCodeRetrievePassword", body)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        dismissLoadingDialog();
                        String msg = response.getString("message");
                        ToastUtils.showToast(msg);
                        finish();
                    }

                    @Override
                    protected void onFail(String info) {
                        // On failure the screen stays open with the dialog dismissed, so the form
                        // can be corrected and sent again.
                        super.onFail(info);
                        dismissLoadingDialog();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null) {//销毁计时器防止内存泄漏
            mc.cancel();
            mc = null;
        }
        SMSSDK.unregisterEventHandler(eventHandler); //反注册短信回调

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }
}

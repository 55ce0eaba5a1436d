/*
 * Links a third-party login identity to a phone number verified by SMS code. toGetCaptcha checks
 * the format and remembers the number, toJudge asks the server whether the number is known, and
 * only then is a code requested through SMSSDK. eventHandler records when the code was sent,
 * starts a 60-second countdown on the label, and marks a submitted code as verified. On the bind
 * click, toBind checks the number and the code's age and then either submits the code or calls
 * startBind directly. startBind sends openId, loginType and the phone, saves the returned user
 * info, notifies listeners and finishes. The handler is registered in initView and unregistered in
 * onDestroy.
 */
package net.nordazo.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.net.RmBaseCallBack;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.LiveDataBus;
import net.nordazo.common.utils.LoginMsgEvent;
import net.nordazo.common.utils.MyCountDownTimer;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;
import net.nordazo.publish.bean.VIPInfo;
import net.nordazo.publish.util.NewMediaApi;
import net.nordazo.publish.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class BindActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;

    private MyCountDownTimer mc;//倒计时类
    /**
     * Read from the launch extras in initView; openId and loginType become parameters of the bind
     * request.
     */
    private String openId;
    private String thirdTypeName;
    private String thirdTypeHead;
    private String loginType;


    /**
     * Puts the four values in extras PARAM1 to PARAM4, the order initView reads them back; the
     * caller receives RESULT_OK through requestCode after a successful bind.
     */
    public static void actionStart(Context context, String openId, String thirdTypeName, String thirdTypeHead, String loginType, Integer requestCode) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra("PARAM1", openId);
        intent.putExtra("PARAM2", thirdTypeName);
        intent.putExtra("PARAM3", thirdTypeHead);
        intent.putExtra("PARAM4", loginType);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initView() {
        super.initView();
        openId = getIntent().getStringExtra("PARAM1");
        thirdTypeName = getIntent().getStringExtra("PARAM2");
        thirdTypeHead = getIntent().getStringExtra("PARAM3");
        loginType = getIntent().getStringExtra("PARAM4");
        // A transparent bar with added status bar height lets the layout draw under the
        // translucent status bar set next.
        mTopBar.setTitle("").setLeftImage(R.mipmap.cm_ic_arrow_back)
                .hideSpace().setBgIvVisible(false).addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // Must stay paired with unregisterEventHandler in onDestroy, because SMSSDK holds this
        // handler until it is removed.
        SMSSDK.registerEventHandler(eventHandler);
    }


    @OnClick({R.id.btn_bind, R.id.tv_get_captcha})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_get_captcha: /*获取验证码事件*/
                toGetCaptcha();
                break;
            case R.id.btn_bind:
                toBind(mEtMobile.getText().toString().trim(),
                        mEtCaptcha.getText().toString().trim());
                break;
        }
    }

    /**
     * Number captured at the last code request, even when that number then failed validation;
     * toBind compares the typed number against it.
     */
    private String currentPhone;
    private void toBind(String phone, String verifycode) {
        if(StringUtils.isEmpty(currentPhone)){
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        // If the number changed after the code request, the typed code is submitted for the new
        // number, and the server result decides.
        if(!currentPhone.equals(phone)){
            sendCodeVerlidate(phone, verifycode);
            return;
        }
        // currentSendTime stays 0 until SMSSDK confirms a code was sent, so an unsent request
        // cannot be bound.
        if(currentSendTime==0){
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        long elapsed = System.currentTimeMillis() - currentSendTime;
        // Five minutes is 300,000 ms. A code sent at t and clicked at t+301,000 ms clears the
        // field and the verified flag. Later clicks keep expiring until a new send resets the
        // time.
        if(elapsed > 5*60*1000){
            mEtCaptcha.setText("");
            isCodeSuccess = false;
            ToastUtils.showToast("验证码已过期，请重新获取验证码");
        }else {
            // A code already verified within the window skips a second submission.
            if(isCodeSuccess){
                startBind(phone);
            }else {
                sendCodeVerlidate(phone, verifycode);
            }
        }
    }

    private void sendCodeVerlidate(String phone, String verifycode) {
        // Reset so an earlier success cannot carry over while this submission is pending.
        isCodeSuccess = false;
        // The verdict arrives asynchronously in eventHandler as EVENT_SUBMIT_VERIFICATION_CODE.
        SMSSDK.submitVerificationCode("86", phone, verifycode);
    }

    private void toGetCaptcha() {
        String mobile = mEtMobile.getText().toString().trim();
        // Stored before validation, so even an empty or malformed entry replaces the previous
        // number.
        currentPhone = mobile;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        toJudge(mobile);
    }

    /**
     * Set true only by a successful submit callback; cleared on each new submission and on expiry.
     */
    private boolean isCodeSuccess = false;
    /**
     * Time in milliseconds when SMSSDK confirmed the send; 0 means no code has been sent.
     */
    private long currentSendTime = 0;
    //验证码回调接口
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            // The callback touches views and fields, so all handling is moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            onGetVerificationCode();
                            // Recorded only on a confirmed send, which starts the five-minute
                            // window checked in toBind.
                            currentSendTime = System.currentTimeMillis();
                            ToastUtils.showToast("验证码已发送，请注意查收!");
                        }else {
                            // On failure the data object is cast to Throwable for logging.
                            Throwable throwable = (Throwable) data;
                            throwable.printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    }else if(event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {//验证成功
                            isCodeSuccess = true;
                            // Binds with the phone field's current text, not with currentPhone.
                            startBind(mEtMobile.getText().toString().trim());
                        }else {//失败
                            mEtCaptcha.setText("");
                            ToastUtils.showToast("验证码错误请重新输入！");
                            Throwable throwable = (Throwable) data;
                            throwable.printStackTrace();
                        }

                    }
                }
            });

        }
    };

    /**
     * Asks the server whether the number is known and requests an SMS code only when the
     * response's data flag is true; failures go to the base callback.
     */
    protected void toJudge(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "0");
        params.put("phone", mobile);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/check/phone", params)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);

                    }

                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                        boolean data = object.getBoolean("data");
                        if (data){
                            SMSSDK.getVerificationCode("86", mobile);
                        }else {
                            ToastUtils.showToast("没有改账号信息");
                        }
                    }
                });

    }

    /**
     * 获取验证码成功事件，开启倒计时
     */
    public void onGetVerificationCode() {
        //开启倒计时
        mc = new MyCountDownTimer(60000, 1000, mTvGetCaptcha);
        // Runs for 60,000 ms with 1,000 ms ticks, updating the captcha label.
        mc.start();
        //不可点击，防止连续不断调用接口
        mTvGetCaptcha.setEnabled(false);
    }

    /**
     * Shows a loading dialog that both callbacks dismiss. openId and loginType go as parameters,
     * and phoneNumber with type 0 goes as the JSON body.
     */
    protected void startBind(String phone) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("loginType", loginType);

        JSONObject object = new JSONObject();
        object.put("phoneNumber", phone);
        object.put("type", 0);

        RetrofitApi.getService(NewMediaApi.class)
                .bindPhone("http://203.0.113.10:10010/api/usercenter/memberLogin/addOpenId",params, object)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    protected void onFail(String msg) {
                        dismissLoadingDialog();
                        super.onFail(msg);
                    }

                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                        dismissLoadingDialog();
                        // The data field is parsed as VIPInfo and stored with the login flag. User
                        // info is then refreshed and listeners on LiveDataBus and EventBus are
                        // told about the login.
                        VIPInfo tokenInfo = JSON.parseObject(object.getString("data"), VIPInfo.class);
                        SpUtils.put("user_info", tokenInfo);
                        SpUtils.put("is_login", true);
                        UserInfoUtil.getUserInfo();
                        LiveDataBus.get().with("user_logined").postValue(true);
                        LiveDataBus.get().with("show_user_info").postValue(true);
                        EventBus.getDefault().post(new LoginMsgEvent(0));
                        // Returns RESULT_OK to the actionStart caller and also finishes the login
                        // screen if its static instance is still held.
                        setResult(RESULT_OK);
                        if (LoginActivity.mInstance!=null){
                            LoginActivity.mInstance.finish();
                            LoginActivity.mInstance = null;
                        }
                        finish();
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
        // Without this, SMSSDK would keep calling into a destroyed activity's handler.
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}

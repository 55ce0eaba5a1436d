/*
 * Signs a user in with phone and password through the member login request, or starts a platform
 * sign-in through UMShareAPI and passes its result to BindActivity. initClick wires the buttons.
 * toLogin checks the input before any request; on success it stores the returned member info under
 * "user_info" and notifies other screens through EventBus and LiveDataBus before closing.
 * onActivityResult forwards results to UMShareAPI so that authListener receives them.
 */
package net.nordazo.publish.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.net.RmBaseCallBack;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.LiveDataBus;
import net.nordazo.common.utils.LoginMsgEvent;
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

/**
 * Phone and password sign-in; QQ and WeChat sign-in go on to BindActivity, which closes this
 * screen through mInstance once the phone is bound.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Set in initView and never cleared here; other screens reach this activity through it.
     */
    public static LoginActivity mInstance;

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_qq_login)
    TextView tvQQLogin;
    @BindView(R.id.tv_wx_login)
    TextView tvWXLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        mInstance = this;
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // Every chained setter returns the bar except setBackgroundColor, the View method, which
        // therefore has to come last.
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight().setTitle("登录")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(mContext, FindPWDActivity.class);
            }
        });
        tvQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both platform buttons share authListener; the platform argument tells the
                // results apart when they arrive.
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
            }
        });
        tvWXLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });
    }

    private void toLogin() {
        // Both fields are trimmed, so a password made only of spaces counts as empty.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        // Needs exactly 11 digits starting with 13 to 19: "13812345678" passes and "12812345678"
        // is rejected.
        if (!StringUtils.isPhone(phone)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        // This dialog is dismissed in both onSuccessful and onFail, so either outcome closes it.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", password);
        params.put("type", "0");
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/memberLogin/login", params)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                        dismissLoadingDialog();
                        // The response's "data" string becomes the stored member info;
                        // NewsDetailActivity reads the same "user_info" key to decide whether the
                        // user is signed in.
                        VIPInfo tokenInfo = JSON.parseObject(object.getString("data"), VIPInfo.class);
                        SpUtils.put("user_info", tokenInfo);
                        UserInfoUtil.getUserInfo();
                        // Both notifications go out before finish, while this screen is still
                        // open.
                        EventBus.getDefault().post(new LoginMsgEvent(0));
                        LiveDataBus.get().with("show_user_info").postValue(true);
                        ToastUtils.showToast("登录成功");
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        dismissLoadingDialog();
                        super.onFail(msg);
                    }
                });
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Maps the platform to "qq" or "wx" and starts BindActivity with the platform's uid,
            // name and avatar URL under request code 100.
            BindActivity.actionStart(LoginActivity.this, data.get("uid"), data.get("name"), data.get("iconurl"),
                    platform == SHARE_MEDIA.QQ ? "qq" : "wx", 100);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showToast("登录失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showToast("已取消登录");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call the SDK never sees the platform's result, and authListener is not
        // called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Lets the signed-in member change the password. Tapping the confirm text runs checkUpdate, which
 * checks the three fields in a fixed order and stops at the first failure with a toast. Only when
 * every check passes and a stored member exists does updatePwd send the member id with the old and
 * new password. A loading dialog covers the request and is dismissed on both success and failure.
 * On success the server's message is shown and the screen closes.
 */
package net.nordazo.publish.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.net.RmBaseCallBack;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;
import net.nordazo.publish.bean.VIPInfo;
import net.nordazo.publish.util.NewMediaApi;

import retrofit2.Call;

/**
 * Changes the signed-in member's password: old, new and repeated password, with
 * FindPWDActivity's checks.
 */
public class UpdatePwdActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    /**
     * Bound to the et_password view; it holds the repeated new password.
     */
    @BindView(R.id.et_password)
    EditText etSurePwd;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight().setTitle("修改密码")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkUpdate();
            }
        });
    }

    /**
     * Checks run in this order: old password present, new password present, new password passes
     * checkPasswordSecurity, repeat present, repeat equal to the new one. All three inputs are
     * trimmed first, so " abc " matches "abc" and a field of only spaces becomes the empty string.
     * Example: old "a1" with the new field blank shows the toast asking for a new password, and
     * none of the later checks run.
     */
    private void checkUpdate() {
        String oldPwd = etOldPwd.getText().toString().trim();
        String password = etNewPwd.getText().toString().trim();
        String pwd_sure = etSurePwd.getText().toString().trim();
        if (StringUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast("请输入原密码");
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
        // Comparing the trimmed strings with equals is case sensitive, so "Pass1" and "pass1"
        // count as different.
        if (!password.equals(pwd_sure)) {
            ToastUtils.showToast("两次密码不一致");
            return;
        }
        // With no stored member the sign-in screen is opened instead. This screen is not finished,
        // so it stays below with the typed text kept.
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        if (vipInfo == null) {
            ActivityUtils.startActivity(mContext, LoginActivity.class);
            return;
        }
        updatePwd(vipInfo.getMemberId(), oldPwd, password);
    }

    /**
     * enqueue returns at once and the callbacks run later, which is why the loading dialog shown
     * first has to be dismissed on both paths. onFail lets the base class handle the failure
     * first, then removes the dialog.
     */
    private void updatePwd(String memberId, String oldPwd, String newPwd) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/update/password", params)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        dismissLoadingDialog();
                        // Any response that reaches onSuccessful closes the screen; the toast
                        // shows whatever text the server put in "message".
                        ToastUtils.showToast(response.getString("message"));
                        finish();
                    }

                    @Override
                    protected void onFail(String info) {
                        super.onFail(info);
                        dismissLoadingDialog();
                    }
                });
    }
}

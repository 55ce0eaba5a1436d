/*
 * Shows the settings screen, a white top bar titled "设置" with one sign-out action. initView styles
 * the status bar and the top bar. initClick wires the sign-out text. Tapping it removes the stored
 * "user_info" entry, which UserInfoActivity and UpdatePwdActivity read to find the signed-in
 * member. It then notifies EventBus and LiveDataBus listeners, shows a toast and closes the
 * screen.
 */
package net.nordazo.publish.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.utils.LiveDataBus;
import net.nordazo.common.utils.LoginMsgEvent;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: signing out.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        // Status bar setup comes before the top bar is styled, and the bar then adds the status
        // bar height to its own layout.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight().setTitle("设置")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member entry is removed before either notification goes out, so listeners
                // reacting to them already find it gone.
                SpUtils.remove("user_info");
                // The event carries the value 1; what that means is up to its EventBus
                // subscribers.
                EventBus.getDefault().post(new LoginMsgEvent(1));
                // postValue hands the value over for later delivery, so finish() below does not
                // wait for the "show_user_info" observers.
                LiveDataBus.get().with("show_user_info").postValue(true);
                ToastUtils.showToast("已退出登录");
                finish();
            }
        });
    }
}

/*
 * Shows the stored member's avatar and alias under a white "个人资料" top bar. All of it happens once
 * in initView, from the "user_info" entry. The screen does not refresh if that entry changes while
 * it is open, for example after a sign-out from SettingActivity.
 */
package net.nordazo.publish.activity;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.imageloader.GlideImageLoader;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.widget.CircleImageView;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;
import net.nordazo.publish.bean.VIPInfo;

/**
 * The signed-in member's avatar and name.
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight().setTitle("个人资料")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // With a stored member, the avatar address goes to GlideImageLoader together with the
        // default head resource. Without one, the default head and the label "未登录" are set
        // directly and no loader is used.
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        if (vipInfo != null) {
            new GlideImageLoader().displayImage(vipInfo.getAvatar(), R.mipmap.cm_icon_default_head, civAvatar);
            tvUserName.setText(vipInfo.getAlias());
        } else {
            civAvatar.setImageResource(R.mipmap.cm_icon_default_head);
            tvUserName.setText("未登录");
        }
    }
}

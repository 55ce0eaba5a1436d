/*
 * Runs the member page: the cached "user_info" bean decides the avatar, name, hint text and edit
 * icon, and taps open profile, login, password, settings, web pages or a share sheet. showUserInfo
 * redraws from that cache into mUser. getUserInfo asks the server for fresh member data, writes it
 * back to the cache and then calls showUserInfo. Both are triggered on demand by two event-bus
 * channels subscribed in initView, and getUserInfo also runs on pull-to-refresh. Sharing goes
 * through a dialog whose icons pick one of four platforms, with one listener reporting every
 * outcome.
 */
package net.nordazo.publish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

import net.nordazo.common.base.LazyLoadFragment;
import net.nordazo.common.base.WebviewActivity;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.net.RmBaseCallBack;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.LiveDataBus;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.CircleImageView;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;
import net.nordazo.publish.activity.LoginActivity;
import net.nordazo.publish.activity.NewsWebDetailActivity;
import net.nordazo.publish.activity.SettingActivity;
import net.nordazo.publish.activity.UpdatePwdActivity;
import net.nordazo.publish.activity.UserInfoActivity;
import net.nordazo.publish.bean.VIPInfo;
import net.nordazo.publish.util.NewMediaApi;

import retrofit2.Call;

public class VIPFragment extends LazyLoadFragment {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_honor)
    TextView mTvHonor;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.ll_my_release)
    LinearLayout llMyRelase;
    @BindView(R.id.ll_zan)
    LinearLayout llMyComment;
    @BindView(R.id.ll_my_store)
    LinearLayout llMyStore;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Last user read from the cache or parsed from the server; null means no login, and the edit
     * icon, the refresh behaviour and the profile-or-login choice all key off it.
     */
    private VIPInfo mUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initView(View view) {
        mTopBar.setTitle("会员")
                .setBgIvVisible(false)
                .addStatusBarHeight()
                .hideSpace();
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
        // Draws once from the cache before subscribing, so the header is right even if no event is
        // ever posted.
        showUserInfo();
        // Passing this as the owner ties both subscriptions to the fragment's lifecycle, so
        // neither needs removing by hand.
        LiveDataBus.get().with("get_user_info", Boolean.class).observe(this, getUserInfoObserver);
        LiveDataBus.get().with("show_user_info", Boolean.class).observe(this, showUserInfoObserver);
    }

    /**
     * A true value on "get_user_info" starts a server refresh; false does nothing.
     */
    protected Observer<Boolean> getUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            if (aBoolean) {
                getUserInfo();
            }
        }
    };

    /**
     * A true value on "show_user_info" only redraws from the cache, with no network call.
     */
    protected Observer<Boolean> showUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            if (aBoolean) {
                showUserInfo();
            }
        }
    };


    /**
     * Rereads the cache on every call so data saved elsewhere shows up. With no cached user it
     * shows the default head, hides the edit icon and shows the login prompts. With a user it
     * loads the avatar URL, passing the default head as the fallback drawable.
     */
    private void showUserInfo() {
        mUser = SpUtils.getBean(
                "user_info", VIPInfo.class);
        if (mUser != null) {
            imageLoader.displayImage(mUser.getAvatar(),
                    getResources().getDrawable(R.mipmap.cm_icon_default_head), mCivAvatar);

        } else {
            mCivAvatar.setImageResource(R.mipmap.cm_icon_default_head);
        }
        ivEdit.setVisibility(mUser != null ? View.VISIBLE : View.GONE);
        mTvUserName.setText(mUser != null ? mUser.getAlias() : "登录");
        mTvHonor.setText(mUser != null ? "点击修改资料" : "登录后查看更多");
    }

    /**
     * Does nothing; loading happens in initView and through the bus events instead.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * Each platform icon dismisses the dialog before calling shareTo: QQ gives 0, Qzone 1, the
     * wechat icon 2 and the friends icon 3. Showing through getChildFragmentManager ties the
     * dialog to this fragment.
     */
    private void showShareDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.share_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog baseNiceDialog) {
                        ImageView ivQq = holder.getView(R.id.iv_qq);
                        ImageView ivQz = holder.getView(R.id.iv_qzone);
                        ImageView ivPyq = holder.getView(R.id.iv_friends);
                        ImageView ivWC = holder.getView(R.id.iv_wechat);
                        ImageView dismiss = holder.getView(R.id.iv_close);
                        ivQq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(0);
                            }
                        });
                        ivQz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(1);
                            }
                        });
                        ivPyq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(3);
                            }
                        });
                        ivWC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(2);
                            }
                        });
                        dismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getChildFragmentManager());
    }

    /**
     * Builds one image payload with a title, a description and itself as the thumbnail, then sends
     * it with the same text to the platform picked by type. The mapping is 0 QQ, 1 QZONE, 2 WEIXIN
     * and 3 WEIXIN_CIRCLE; any other value shares nothing. All results go to shareListener.
     */
    private void shareTo(int type) {
        UMImage image = new UMImage(mContext, R.mipmap.cm_img_share_icon);
        image.setTitle("水韵五河APP");
        image.setThumb(image);
        image.setDescription("关注水韵五河APP,了解最美的金寨县!");
        switch (type) {
            case 0:
                new ShareAction(getActivity())
                        .withText("水韵五河")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener).share();
                break;
            case 1:
                new ShareAction(getActivity())
                        .withText("水韵五河")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener).share();

                break;
            case 2:
                new ShareAction(getActivity())
                        .withText("水韵五河")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).share();
                break;
            case 3:
                new ShareAction(getActivity())
                        .withText("水韵五河")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).share();
                break;
        }
    }

    /**
     * Reports each share outcome with a toast; the error toast appends the throwable's message,
     * and onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast("分享失败:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast("取消了");
        }
    };

    /**
     * A single handler for every listed view; the switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.civ_avatar, R.id.iv_qrcode,
            R.id.tvd_about_us, R.id.tvd_reset_password, R.id.tvd_common_set,
            R.id.ll_my_release, R.id.tv_user_name, R.id.ll_view_more, R.id.ll_zan,
            R.id.ll_my_store, R.id.tv_store, R.id.tvd_ysxy})
    public void onClick(View view) {
        // Read fresh for this click, so the store and password branches see the current login
        // state even if mUser was set earlier.
        VIPInfo user = SpUtils.getBean(
                "user_info", VIPInfo.class);
        switch (view.getId()) {
            case R.id.ll_view_more:
            case R.id.tv_user_name:
            case R.id.civ_avatar:
                // These three branches test the field mUser, set by the last showUserInfo or
                // getUserInfo, not the local user read above.
                ActivityUtils.startActivity(mContext, mUser != null ? UserInfoActivity.class : LoginActivity.class);
                break;
            case R.id.iv_qrcode:
                showShareDialog();
                break;
            case R.id.tv_store:
                // Favourites require login; the url and title are packed into one JSON string,
                // which is what NewsWebDetailActivity.actionStart takes.
                if (user != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url",  "http://203.0.113.10:8078/dist/#/collection");
                    jsonObject.put("title", "我的收藏");
                    NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                } else {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                    return;
                }
                break;
            case R.id.tvd_about_us:
                // Extras for the web view: title, url, a note and shareType 0.
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "http://203.0.113.10:8078/apk/us.html");
                intent.putExtra("note", "水韵五河APP下载页面");
                intent.putExtra("shareType", 0);
                ActivityUtils.startActivity(mContext, intent);
                break;
            case R.id.tvd_reset_password:
                ActivityUtils.startActivity(mContext, user != null ? UpdatePwdActivity.class : LoginActivity.class);
                break;
            case R.id.tvd_common_set:
                ActivityUtils.startActivity(mContext, SettingActivity.class);
                break;
            case R.id.tvd_ysxy:
                // The privacy page opens whether or not a user is logged in.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url",  "http://203.0.113.10:8078/apk/wh.html");
                jsonObject.put("title", "隐私协议");
                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                break;
        }
    }

    /**
     * Needs a cached user for its member id and returns at once without one. It sends a request to
     * the member-info path ending in that id, with an empty parameter map. On success it reads
     * data.ftoken and data.member, parses member into a VIPInfo, attaches the ftoken, saves it
     * with is_login true, and redraws. Both success and failure end the refresh spinner.
     */
    protected void getUserInfo() {
        mUser = SpUtils.getBean(
                "user_info", VIPInfo.class);
        if (mUser == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/info/" + mUser.getMemberId(), param).enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject data) {
                // Finishing first means the spinner stops even if parsing below throws.
                refreshLayout.finishRefresh();
                JSONObject object = data.getJSONObject("data");
                String ftoken = object.getString("ftoken");
                mUser = JSON.parseObject(object.getString("member"), VIPInfo.class);
                // ftoken arrives beside member rather than inside it, so it is copied onto the
                // bean before the bean is cached.
                mUser.setFtoken(ftoken);
                SpUtils.put("user_info", mUser);
                SpUtils.put("is_login", true);
                showUserInfo();
            }

            @Override
            protected void onFail(String message) {
                // Base failure handling runs first, then the spinner is finished so the layout is
                // not left refreshing.
                super.onFail(message);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();

        // Pull-to-refresh queries the server only when a user is loaded. Otherwise it finishes at
        // once, because getUserInfo would have no member id to send.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mUser != null) {
                    getUserInfo();
                } else {
                    refreshLayout.finishRefresh();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API held for mContext when the fragment is destroyed.
        UMShareAPI.get(mContext).release();
    }
}

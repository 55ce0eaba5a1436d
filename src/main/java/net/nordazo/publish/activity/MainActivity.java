/*
 * Hosts the app's five-tab home screen, where each tab is a fragment loading a web page, and runs
 * the start-up work. initView reports device and member data to remote endpoints, checks for a
 * newer app version and caches a URL list. It also asks for permissions once the privacy agreement
 * has been accepted, shows the first tab, and subscribes to LiveDataBus channels that switch tabs
 * or set a flag for the second tab. changeFragment creates each tab fragment the first time it is
 * shown, hides the rest and records showPosition. onActivityResult and onKeyDown use showPosition
 * to route results and back presses to the visible fragment. A back press the fragment does not
 * consume needs a second press within two seconds to finish the activity.
 */
package net.nordazo.publish.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mob.MobSDK;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.callback.FragmentKeyDown;
import net.nordazo.common.net.BaseCallBack;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.net.RmBaseCallBack;
import net.nordazo.common.permissions.PermissionListener;
import net.nordazo.common.permissions.PermissionsUtil;
import net.nordazo.common.utils.AppUpdateUtil;
import net.nordazo.common.utils.AppUtils;
import net.nordazo.common.utils.LiveDataBus;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.utils.staticUtil.OnLineImpl;
import net.nordazo.common.utils.staticUtil.OnLineStatics;
import net.nordazo.publish.R;
import net.nordazo.publish.bean.VIPInfo;
import net.nordazo.publish.fragment.CMFragment;
import net.nordazo.publish.fragment.WebBaseFragment;
import net.nordazo.publish.util.Clickable;
import net.nordazo.publish.util.NewMediaApi;
import net.nordazo.publish.util.ShareUtil;
import net.nordazo.publish.util.UserInfoUtil;

import retrofit2.Call;

import update.UpdateAppUtils;

public class MainActivity extends BaseActivity {

    /**
     * MainActivity_ViewBinding assigns the views below from the layout. initEvent wires llTab1 to
     * llTab5 to positions 0 to 4, and rlJz also goes to position 2, the same as llTab3.
     */
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.ll_tab5)
    LinearLayout llTab5;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_rm)
    TextView tvRm;
    @BindView(R.id.iv_rm)
    ImageView ivRm;
    @BindView(R.id.tv_jz)
    TextView tvJz;
    @BindView(R.id.iv_jz)
    ImageView ivJz;
    @BindView(R.id.tv_bm)
    TextView tvBm;
    @BindView(R.id.iv_bm)
    ImageView ivBm;
    @BindView(R.id.tv_hd)
    TextView tvHd;
    @BindView(R.id.iv_hd)
    ImageView ivHd;
    @BindView(R.id.rl_jz)
    LinearLayout rlJz;

    /**
     * Each tab fragment stays null until its tab is first shown. changeFragment then creates and
     * adds it once and afterwards only hides or shows it. bmFragment backs position 3 and
     * qzFragment backs position 4.
     */
    private CMFragment mainNewsFragment;
    private WebBaseFragment rmWebFragment;
    private WebBaseFragment jzWebFragment;
    private WebBaseFragment qzFragment;
    private WebBaseFragment bmFragment;
    private WebBaseFragment hdFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long mExitTime;
    /**
     * Index from 0 to 4 of the visible tab. changeFragment sets it, and onActivityResult and
     * onKeyDown read it to pick the fragment.
     */
    private int showPosition = 0;


    /**
     * Holds the last value posted on rm_show_tab. It is read only when the position-1 fragment is
     * first created, so values posted after that do not reach that fragment.
     */
    private String tabFlag = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        //mob隐私协议
        MobSDK.submitPolicyGrantResult(true, null);

        // Removes a previously downloaded update package. The two requests that follow are
        // asynchronous, and their callbacks run after initView returns.
        UpdateAppUtils.getInstance().deleteInstalledApk();
        getAppUpdateInfo();
        getWhiteUrlList();
        // Permissions are requested here only if the user agreed to the privacy dialog on an
        // earlier launch. On first use, the dialog's agree button asks instead.
        if (SpUtils.getBoolean("is_agree", false)) {
            askPermission();
        }
        statistic();
        UserInfoUtil.getUserInfo();
        // Shows tab 0 first so the news fragment exists early. The observers that follow are bound
        // to this activity's lifecycle.
        changeFragment(0);
        // Other screens post a tab index to change_fragment_flag to switch tabs from outside this
        // activity.
        LiveDataBus.get().with("change_fragment_flag", Integer.class).observe(this, toChangeShowFragment);
        LiveDataBus.get().with("rm_show_tab", String.class).observe(this, rmShowTabFlag);

        // The privacy dialog appears on each launch until a non-empty show_ysxy_new is stored,
        // which only the dialog's agree button does.
        if (StringUtils.isEmpty(SpUtils.getString("show_ysxy_new"))) {
            showYSXYDialog();
        }

        // Devices at API level 17 or lower get a dialog whose only button closes the activity.
        if (AppUtils.getAndroidNo() <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            showUnsupportDialog();
        }
    }

    /**
     * Forwards each duration that OnLineStatics reports to appLiveTime, then reports this launch
     * through appOpen. The duration string must parse as an int.
     */
    private void statistic() {
        OnLineStatics.getInstance().setOnLineListener(new OnLineImpl() {
            @Override
            public void onReportDuration(String s) {
                appLiveTime(Integer.parseInt(s));
            }

            @Override
            public void onReportAlive() {
            }
        });
        appOpen();
    }

    /**
     * Posts a read-duration record for this device. memberId is an empty string when no user_info
     * bean is cached, so use without a login is still reported. The reply is only logged.
     */
    private void appLiveTime(int time) {
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        JSONObject object = new JSONObject();
        object.put("equipmentId", AppUtils.getUniqueId(mContext));
        object.put("memberId", vipInfo != null ? vipInfo.getMemberId() : "");
        object.put("readDuration", time);
        object.put("type", 0);

        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/load_read_duration", object).enqueue(
                new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                        Log.i("appStatic", "appLiveTime:>>> " + object.getString("message"));
                    }

                    @Override
                    protected void onFail(String s) {
                        Log.i("appStatic", "appLiveTime:fail>>> " + s);
                    }
                }
        );
    }

    /**
     * Reports an app launch with the same device and member fields as appLiveTime but without a
     * duration. The reply message is only logged.
     */
    private void appOpen() {
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        JSONObject object = new JSONObject();
        object.put("equipmentId", AppUtils.getUniqueId(mContext));
        object.put("memberId", vipInfo != null ? vipInfo.getMemberId() : "");
        object.put("type", 0);

        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/load_login_info", object).enqueue(
                new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                        Log.i("appStatic", "appOpen:>>> " + object.getString("message"));
                    }

                    @Override
                    protected void onFail(String s) {
                        Log.i("appStatic", "appOpen:fail>>> " + s);
                    }
                }
        );
    }

    /**
     * Maps each tab container to a changeFragment index. initClick calls this once the views are
     * bound.
     */
    private void initEvent() {
        llTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(0);
            }
        });

        llTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(1);
            }
        });

        llTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(2);
            }
        });

        llTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(3);
            }
        });

        //tab2 在中间
        rlJz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(2);
            }
        });

        llTab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(4);
            }
        });
    }

    /**
     * Builds the privacy dialog, which cannot be dismissed by tapping outside it. Cancel closes
     * the activity. Agree stores both flags that initView checks, initializes sharing and asks for
     * permissions.
     */
    private void showYSXYDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.pop_ysxy_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                        TextView tv_cancel = viewHolder.getView(R.id.tv_cancel);
                        TextView tv_sure = viewHolder.getView(R.id.tv_sure);
                        TextView tv_click = viewHolder.getView(R.id.tv_click);

                        /*
                         * start 7 end 13
                         * */
                        String showTxt = "   如您同意《隐私协议》，可点击“同意”开始使用我们的产品和相关服务。";
                        // The span offsets 7 to 13 (end exclusive) cover the bracketed agreement
                        // title that follows three spaces and four characters. Editing showTxt
                        // means recomputing both offsets.
                        SpannableString ss = new SpannableString(showTxt);

                        // Tapping the span opens NewsWebDetailActivity with a JSON string that
                        // holds the agreement page url and its title.
                        Clickable myclickable1 = new Clickable(new Clickable.ClickView() {
                            @Override
                            public void toClick() {
                                JSONObject object = new JSONObject();
                                object.put("url", "http://203.0.113.10:8078/apk/wh.html");
                                object.put("title", "隐私协议");
                                NewsWebDetailActivity.actionStart(mContext, object.toJSONString());
                            }
                        }, true);
                        ss.setSpan(myclickable1, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_click.setText(ss);
                        // Without LinkMovementMethod the TextView would not deliver taps to the
                        // clickable span.
                        tv_click.setMovementMethod(LinkMovementMethod.getInstance());

                        // Declining stores nothing, so the dialog returns on the next launch and
                        // the app cannot be used without agreeing.
                        tv_cancel.setOnClickListener(view -> {
                            baseNiceDialog.dismiss();
                            finish();
                        });
                        tv_sure.setOnClickListener(view -> {
                            baseNiceDialog.dismiss();
                            // The stored values make initView skip this dialog and request
                            // permissions on later launches.
                            SpUtils.put("show_ysxy_new", "false");
                            SpUtils.put("is_agree", true);
                            ShareUtil.initShareUmeng(MainActivity.this);
                            askPermission();
                        });
                    }
                })
                .setOutCancel(false)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());

    }

    /**
     * Builds a dialog that cannot be dismissed by tapping outside it; its confirm button dismisses
     * the dialog and finishes the activity.
     */
    private void showUnsupportDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.pop_unsupport_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {

                        TextView tv_confirm = viewHolder.getView(R.id.tv_confirm);
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                finish();
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    /**
     * Builds a single transaction that hides every existing tab fragment and grays all tabs, then
     * creates the chosen fragment if needed, highlights its tab and shows it. For example, the
     * first call with position 1 adds a WebBaseFragment holding a title, a page address, a tag and
     * the current tabFlag; later calls only show it. An index outside 0 to 4 leaves every fragment
     * hidden and all tabs gray, but showPosition still takes that index.
     */
    private void changeFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        showPosition = position;
        switch (position) {
            case 0: {
                if (mainNewsFragment == null) {
                    // Each fragment is added to the container only once, because adding an already
                    // added fragment again makes the transaction fail.
                    mainNewsFragment = CMFragment.getInstance("http://203.0.113.10:8078/dist/#/");
                    transaction.add(R.id.framelayout, mainNewsFragment);
                }
                tvNews.setTextColor(getResources().getColor(R.color.themeRed));
                ivNews.setImageResource(R.mipmap.icon_tab_news_selected);
                transaction.show(mainNewsFragment);
            }
            break;
            case 1: {
                if (rmWebFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM1", "融媒");
                    bundle.putString("PARAM2", "http://203.0.113.10:8078/dist/#/mediaConvergence");
                    bundle.putString("PARAM3", "rm_fragment");
                    bundle.putString("PARAM4", tabFlag);
                    rmWebFragment = WebBaseFragment.getInstance(bundle);
                    transaction.add(R.id.framelayout, rmWebFragment);
                }
                tvRm.setTextColor(getResources().getColor(R.color.themeRed));
                ivRm.setImageResource(R.mipmap.icon_tab_rm_selected);
                transaction.show(rmWebFragment);
            }
            break;
            case 2: {
                if (jzWebFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM1", "矩阵");
                    bundle.putString("PARAM2", "http://203.0.113.10:8078/dist/#/matrix");
                    bundle.putString("PARAM3", "jz_fragment");
                    jzWebFragment = WebBaseFragment.getInstance(bundle);
                    transaction.add(R.id.framelayout, jzWebFragment);
                }
                tvJz.setTextColor(getResources().getColor(R.color.themeRed));
                ivJz.setImageResource(R.mipmap.icon_tab_jz_selected);
                transaction.show(jzWebFragment);
            }
            break;
            case 3: {
                if (bmFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM1", "便民");
                    bundle.putString("PARAM2", "http://203.0.113.10:8078/dist/#/convenientPeople");
                    bundle.putString("PARAM3", "bm_fragment");
                    bmFragment = WebBaseFragment.getInstance(bundle);
                    transaction.add(R.id.framelayout, bmFragment);
                }
                tvBm.setTextColor(getResources().getColor(R.color.themeRed));
                ivBm.setImageResource(R.mipmap.icon_tab_fw_selected);
                transaction.show(bmFragment);
            }
            break;
            // Position 4 uses qzFragment together with the tvHd and ivHd tab views.
            case 4: {
                if (qzFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM1", "社区");
                    bundle.putString("PARAM2", "http://203.0.113.10:8078/dist/#/Interaction");
                    bundle.putString("PARAM3", "qz_fragment");
                    qzFragment = WebBaseFragment.getInstance(bundle);
                    transaction.add(R.id.framelayout, qzFragment);
                }
                tvHd.setTextColor(getResources().getColor(R.color.themeRed));
                ivHd.setImageResource(R.mipmap.icon_tab_zb_selected);
                transaction.show(qzFragment);
            }
            break;
        }
        // The commit runs asynchronously. Committing after the activity's state is saved throws,
        // so tab changes must happen while the activity is active.
        transaction.commit();
    }

    /**
     * Hides only the fragments already created, so the first call hides nothing. It then resets
     * every tab's look before the chosen one is highlighted.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mainNewsFragment != null) {
            transaction.hide(mainNewsFragment);
        }

        if (rmWebFragment != null) {
            transaction.hide(rmWebFragment);
        }

        if (jzWebFragment != null) {
            transaction.hide(jzWebFragment);
        }

        if (bmFragment != null) {
            transaction.hide(bmFragment);
        }

        if (qzFragment != null) {
            transaction.hide(qzFragment);
        }

        setAllUnselected();
    }

    /**
     * Resets all five tab icons and labels to their unselected look; changeFragment recolors the
     * chosen tab afterwards.
     */
    private void setAllUnselected() {
        ivNews.setImageResource(R.mipmap.icon_tab_news_no_selected);
        ivRm.setImageResource(R.mipmap.icon_tab_rm_no_selected);
        ivJz.setImageResource(R.mipmap.icon_tab_jz_no_selected);
        ivBm.setImageResource(R.mipmap.icon_tab_fw_no_selected);
        ivHd.setImageResource(R.mipmap.icon_tab_zb_no_selected);
        tvNews.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvRm.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvJz.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvBm.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvHd.setTextColor(getResources().getColor(R.color.txt_default_gray));
    }

    /**
     * Requests version info and reads the first entry of the content array. If its version_no is
     * greater than the installed version number, AppUpdateUtil shows an update dialog with the
     * url, name and description. For example, a server value of 12 against an installed 11 shows
     * the dialog, while 11 or lower does nothing. A missing or empty array and failed requests are
     * ignored.
     */
    private void getAppUpdateInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("f", "version");
        RetrofitApi.getService(NewMediaApi.class).baseQuest(map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                        JSONArray contentArray = object.getJSONArray("content");
                        if (contentArray == null || contentArray.isEmpty()) {
                            return;
                        }
                        JSONObject contentObject = contentArray.getJSONObject(0);
                        int versionNo = Integer.parseInt(contentObject.getString("version_no"));
                        String versionUrl = contentObject.getString("version_url");
                        String versionDesc = contentObject.getString("version_desc");
                        String versionName = contentObject.getString("version_name");

                        if (versionNo > AppUtils.getAppVersionNo(mContext)) {
                            AppUpdateUtil.showUpdateDialog(versionUrl, versionName, versionDesc);
                        }
                    }

                    @Override
                    protected void onFail(String s) {

                    }
                });
    }

    /**
     * Fetches a content item whose content field is a JSON array of strings and caches it under
     * white_url_tag. When the request fails or the parse gives null, the previously cached list
     * stays.
     */
    private void getWhiteUrlList() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "content");
        map.put("f", "iddetailContent");
        map.put("id", "10247");
        RetrofitApi.getService(NewMediaApi.class).baseQuest(map).enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                List<String> urlList = JSON.parseArray(object.getString("content"), String.class);
                if (urlList != null) {
                    SpUtils.putListData("white_url_tag", urlList);
                }
            }

            @Override
            protected void onFail(String s) {

            }
        });
    }

    /**
     * Requests the storage and fine-location permissions in one call. When they are granted,
     * mainNewsFragment, if it already exists, is told so it can run its own permission-dependent
     * work. A denial is ignored.
     */
    private void askPermission() {
        PermissionsUtil.requestPermission(mContext,
                new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        if (mainNewsFragment != null) {
                            mainNewsFragment.toAskPermission();
                        }
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {

                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Switches to the tab index posted on change_fragment_flag, using the same path as a tab
     * click.
     */
    protected Observer<Integer> toChangeShowFragment = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer position) {
            changeFragment(position);
        }
    };

    /**
     * Keeps the latest rm_show_tab value for the moment the position-1 fragment is created.
     */
    protected Observer<String> rmShowTabFlag = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String tab) {
            tabFlag = tab;
        }
    };

    /**
     * Adds the tab click handlers after the base class's own click setup.
     */
    @Override
    protected void initClick() {
        super.initClick();
        initEvent();
    }

    /**
     * Forwards each activity result only to the fragment of the visible tab, chosen by
     * showPosition; fragments on hidden tabs get nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (showPosition) {
            case 0: {
                mainNewsFragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
            case 1: {
                rmWebFragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
            case 2: {
                jzWebFragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
            case 3: {
                bmFragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
            case 4: {
                qzFragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }
    }

    /**
     * A back press goes first to the visible tab's fragment through FragmentKeyDown. If that
     * returns true the event ends there; otherwise keyBack decides whether to exit. Back is always
     * consumed here, so the default back handling never runs, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Stays null when the tab's fragment has not been created yet, in which case keyBack
            // runs directly.
            FragmentKeyDown mainFragment = null;
            switch (showPosition) {
                case 0: {
                    mainFragment = mainNewsFragment;
                }
                break;
                case 1: {
                    mainFragment = rmWebFragment;
                }
                break;
                case 2: {
                    mainFragment = jzWebFragment;
                }
                break;
                case 3: {
                    mainFragment = bmFragment;
                }
                break;
                case 4: {
                    mainFragment = qzFragment;
                }
                break;
            }
            if (mainFragment != null) {
                if (mainFragment.onFragmentKeyDown(keyCode, event)) {
                    return true;
                }
                keyBack();
            } else {
                keyBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two back presses within 2000 ms finish the activity. A press more than 2000 ms after the
     * last toast shows the toast again and restarts the window. For example, presses at 10000 and
     * 11500 finish the activity, but presses at 10000 and 12500 only show the toast twice.
     */
    private void keyBack() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}

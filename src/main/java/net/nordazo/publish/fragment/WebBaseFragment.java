/*
 * Shows a web page inside a fragment, passes login state to the page's scripts, and adapts its top
 * bar to which screen the fragment is used for. getUrl reads the title, URL, screen tag and tab
 * flag from the arguments, and initView depends on those fields. If getUrl has not run first,
 * fragmentTag is still empty and the switch matches no case. Login and logout callbacks, a
 * LiveData bus and visibility changes each end in a quickCallJs call into the page.
 */
package net.nordazo.publish.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;

import net.nordazo.common.base.BaseWebX5Fragment;
import net.nordazo.common.callback.WebLoadCallback;
import net.nordazo.common.utils.AppUtils;
import net.nordazo.common.utils.LiveDataBus;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.publish.activity.NewsWebDetailActivity;
import net.nordazo.publish.bean.VIPInfo;
import net.nordazo.publish.util.AndroidInterface;

public class WebBaseFragment extends BaseWebX5Fragment {

    /**
     * Object the page's scripts reach as "javaInterface"; it is built with both the web holder and
     * the host activity.
     */
    private AndroidInterface androidInterface;

    private String loadUrl;
    private String title;
    private VIPInfo vipInfo;
    // 当前页面标记
    private String fragmentTag = "";
    /**
     * Tab to select on the "rm_fragment" screen once a page finishes loading; empty means none.
     */
    private String tabFlag = "";

    /**
     * The bundle should carry PARAM1 to PARAM4, which getUrl reads as title, URL, screen tag and
     * tab flag.
     */
    public static WebBaseFragment getInstance(Bundle bundle) {
        WebBaseFragment fragment = new WebBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        androidInterface = new AndroidInterface(mAgentWebX5, getActivity());
        topBar.setLeftVisibility(View.INVISIBLE).setTitle(title).hideSpace();
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface", androidInterface);
        vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        // Sends the saved member id to the page's logInOrOut, or an empty string when no
        // "user_info" bean is stored.
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", vipInfo == null ? "" : vipInfo.getMemberId());
        toH5MemberId();
        // 根据当前页面展示不同的应用部分。（右侧按钮）
        switch (fragmentTag) {
            // The "bm" and "qz" screens only hide the top bar and register no observer.
            case "bm_fragment":
            case "qz_fragment":
                topBar.setVisibility(View.GONE);
                break;
            case "jz_fragment":
                // The click packs a URL and title into a JSON string for NewsWebDetailActivity.
                topBar.addRightText("申请入驻", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", "http://203.0.113.10:8078/dist/#/settledIn");
                        jsonObject.put("title", "申请入住");
                        NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                    }
                });
                // Bound to this fragment's lifecycle, so the observer is removed when the fragment
                // is destroyed.
                LiveDataBus.get().with("reload_flag", String.class).observe(this, toReload);
                break;
            // The "rm" screen hides the bar and switches the page tab whenever "rm_show_tab" posts
            // a value.
            case "rm_fragment":
                topBar.setVisibility(View.GONE);
                LiveDataBus.get().with("rm_show_tab", String.class).observe(this, rmShowTabFlag);
                break;
        }
        setWebLoadCallback(new WebLoadCallback() {
            @Override
            public void pageFinish(String url) { // 页面加载完成后触发
                // 如果标记为 tab 页面
                if ("rm_fragment".equals(fragmentTag) && !StringUtils.isEmpty(tabFlag)) {
                    // For example, PARAM4 "2" on the rm screen calls showRMTab("2") after every
                    // finished page load.
                    changePageTab(tabFlag);
                }
            }

            @Override
            public void pageStart(String url) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers hints that arrive before the web holder exists; hiding the
        // fragment asks the page to stop playback.
        if((mAgentWebX5 != null) && (!isVisibleToUser)) {
            mAgentWebX5.getJsEntraceAccess().quickCallJs("stopPlay");
        }
    }

    @Override
    public String getUrl() {
        // Besides returning the URL, this fills the fields that initView uses; the "" defaults
        // keep fragmentTag and tabFlag non-null for the switch and isEmpty checks.
        title = getArguments().getString("PARAM1");
        loadUrl = getArguments().getString("PARAM2");
        fragmentTag = getArguments().getString("PARAM3", "");
        tabFlag = getArguments().getString("PARAM4", "");
        // An address that AppUtils.checkDomain rejects becomes an empty string instead of being
        // loaded.
        if (AppUtils.checkDomain(loadUrl)) {
            return loadUrl;
        }
        return "";
    }

    @Override
    protected void loginSuccess() {
        super.loginSuccess();
        // Sends the new member id to the page after login.
        toH5MemberId();
    }

    @Override
    protected void logout() {
        super.logout();
        // After logout the stored bean is read again, so the page gets an empty id if no bean is
        // stored any longer.
        toH5MemberId();
    }

    /**
     * Reads the stored bean on every call rather than using the vipInfo field, so the page gets
     * the current login state.
     */
    private void toH5MemberId() {
        VIPInfo info = SpUtils.getBean("user_info", VIPInfo.class);
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", info == null ? "" : info.getMemberId());
    }

    /**
     * 重载页面
     */
    protected Observer<String> toReload = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String flag) {
            // Only the values "all" and "whole" reload the page; any other value, including null,
            // is ignored.
            if ("all".equals(flag) || "whole".equals(flag)) {
                if (mAgentWebX5 != null) {
                    mAgentWebX5.getLoader().reload();
                }
            }
        }
    };

    /**
     * 用在人民页面tab切换
     */
    protected Observer<String> rmShowTabFlag = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String flag) {
            // Passes the posted value to the page unchanged, null included.
            changePageTab(flag);
        }
    };

    private void changePageTab(String flag) {
        mAgentWebX5.getJsEntraceAccess().quickCallJs("showRMTab", flag);
    }

}

/*
 * Base fragment that keeps the attached Context and a shared GlideImageLoader, and routes sign-in
 * events from the default EventBus to two hooks that subclasses can override. It registers in
 * onCreate and unregisters in onDestroy. The fragment therefore gets events for its whole life,
 * including the time when its view has been destroyed.
 */
package net.nordazo.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import net.nordazo.common.imageloader.GlideImageLoader;
import net.nordazo.common.utils.LoginMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gives fragments their context and image loader, and calls loginSuccess/logout on the sign-in
 * events (LoginMsgEvent code 0 and 1).
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected GlideImageLoader imageLoader = new GlideImageLoader();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so subclasses may touch views in loginSuccess and logout. Codes
     * other than 0 and 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMsgEvent(LoginMsgEvent event) {
        if (event.getCode() == 0) {
            loginSuccess();
        } else if (event.getCode() == 1) {
            logout();
        }
    }

    protected void loginSuccess() {
    }

    protected void logout() {
    }
}

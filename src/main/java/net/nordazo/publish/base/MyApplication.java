/*
 * Does process-wide setup. The static block sets SmartRefreshLayout's default footer creator when
 * the class loads, before onCreate. onCreate initialises preferences, toasts, online statistics
 * and app updates. It sets up sharing only when the stored "is_agree" flag is true. getProxy
 * returns one HttpProxyCacheServer per application object, created on the first call.
 */
package net.nordazo.publish.base;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.utils.staticUtil.OnLineStatics;
import net.nordazo.publish.util.ShareUtil;

import update.UpdateAppUtils;

public class MyApplication extends Application {

    private HttpProxyCacheServer proxy;

    static {
        // The served kernel has no default footer, and without one a load more never finishes.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SpUtils is initialised first because the "is_agree" check below reads from it.
        SpUtils.init(this);
        ToastUtils.init(this);
        OnLineStatics.getInstance().init(this);
        UpdateAppUtils.getInstance().init(this);
        // 同意过隐私协议才初始化分享
        if (SpUtils.getBoolean("is_agree", false)) {
            ShareUtil.initShareUmeng(this);
        }
    }

    /**
     * The video cache proxy, made on first use.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // Going through getApplicationContext lets any Context reach the same instance. The cast
        // requires the process to run MyApplication as its Application, or it throws
        // ClassCastException.
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}

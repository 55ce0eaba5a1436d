package net.nordazo.common.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

/**
 * Retrofit on the CMS address with the fastjson converter. Callers with another host pass a full
 * URL (@Url). Callbacks always run on the main thread.
 */
public class RetrofitApi {

    private static Retrofit retrofit;

    /**
     * synchronized so that two first calls build only one Retrofit. Every call still creates a new
     * service proxy.
     */
    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://203.0.113.10:8078/")
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit.create(service);
    }
}

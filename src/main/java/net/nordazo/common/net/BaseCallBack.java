package net.nordazo.common.net;

import net.nordazo.common.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the CMS calls: a body goes to onSuccessful, anything else to onFail, which toasts
 * the message.
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    /**
     * Only a 2xx response with a non-null body reaches onSuccessful. Any other case shows the HTTP
     * code, e.g. "服务器错误(500)".
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccessful(call, response.body());
        } else {
            onFail("服务器错误(" + response.code() + ")");
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The Throwable is dropped; the same fixed message is used for every failure.
        onFail("网络错误，请检查网络连接");
    }

    public abstract void onSuccessful(Call<T> call, T t);

    /**
     * Subclasses override this to replace the toast.
     */
    protected void onFail(String msg) {
        ToastUtils.showToast(msg);
    }
}

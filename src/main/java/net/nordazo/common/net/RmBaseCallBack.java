package net.nordazo.common.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.nordazo.common.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the user-centre calls, whose answers are {code, message, data}: code 200 goes to
 * onSuccessful with the whole answer, any other code to onFail(message), which toasts it.
 */
public abstract class RmBaseCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFail("服务器错误(" + response.code() + ")");
            return;
        }
        // Lets code and message be read whatever T is. T must be something fastjson turns into a
        // JSON object, such as a bean or a map; otherwise this cast throws.
        JSONObject object = (JSONObject) JSON.toJSON(body);
        // getIntValue returns 0 when "code" is absent, so such answers go to onFail. The message
        // passed there is null when it is missing.
        if (object.getIntValue("code") == 200) {
            onSuccessful(call, body);
        } else {
            onFail(object.getString("message"));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail("网络错误，请检查网络连接");
    }

    public abstract void onSuccessful(Call<T> call, T t);

    protected void onFail(String msg) {
        ToastUtils.showToast(msg);
    }
}

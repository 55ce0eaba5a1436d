/*
 * Fetches the stored member's profile again and replaces the stored copy. It reads "user_info"
 * through SpUtils, posts to the user-centre endpoint for that member id, writes the returned
 * member back under the same key, and then signals observers.
 */
package net.nordazo.publish.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.net.RmBaseCallBack;
import net.nordazo.common.utils.LiveDataBus;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.publish.bean.VIPInfo;

import retrofit2.Call;

public class UserInfoUtil {

    /**
     * Refreshes the stored member (and its ftoken) from the user centre, then posts "show_user_info".
     * Does nothing when no member is stored.
     */
    public static void getUserInfo() {
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        if (vipInfo == null) {
            return;
        }
        // An empty body is sent because the member id travels in the URL.
        HashMap<String, String> param = new HashMap<>();
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/info/" + vipInfo.getMemberId(), param).enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject data) {
                JSONObject object = data.getJSONObject("data");
                VIPInfo user = JSON.parseObject(object.getString("member"), VIPInfo.class);
                // The server returns ftoken beside the member object rather than inside it, so it
                // is copied onto the parsed member before saving.
                user.setFtoken(object.getString("ftoken"));
                // Overwrites the same "user_info" key that the fragment and the tests read back
                // with getBean.
                SpUtils.put("user_info", user);
                // Posted only after the save, so observers that reload the member see the new
                // data.
                LiveDataBus.get().with("show_user_info").postValue(true);
            }

            @Override
            protected void onFail(String message) {
                // Failures are only logged; the previously stored member stays unchanged.
                Log.i("UserInfoUtil", "getUserInfo:fail>>> " + message);
            }
        });
    }
}

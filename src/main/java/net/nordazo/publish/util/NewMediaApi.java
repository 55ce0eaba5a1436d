package net.nordazo.publish.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface NewMediaApi {

    /**
     * CMS: GET api/index.php with the map as the query.
     */
    @GET("api/index.php")
    Call<JSONObject> baseQuest(@QueryMap Map<String, Object> map);

    /**
     * POST to a full URL with the object as JSON body.
     */
    @POST
    Call<JSONObject> baseQuest(@Url String url, @Body Object body);

    /**
     * The map goes into the query string and the JSON into the body of the same POST.
     */
    @POST
    Call<JSONObject> bindPhone(@Url String url, @QueryMap Map<String, Object> map, @Body JSONObject body);

    @POST
    Call<JSONObject> findPWD(@Url String url, @Body JSONObject body);
}

package net.nordazo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences store. Strings and booleans are kept as they are; any other value
 * (a bean, a list) is kept as its fastjson JSON text.
 */
public class SpUtils {

    private static SharedPreferences sp;

    /**
     * Must run before any other method here, since they all use sp. The application context is
     * used so that no activity is kept alive.
     */
    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("cm_sp", Context.MODE_PRIVATE);
    }

    /**
     * Numbers and other types are stored as JSON text, e.g. 5 becomes "5". Read them back with
     * getBean, e.g. getBean(key, Integer.class). A Boolean is stored natively, so getString on its
     * key throws ClassCastException.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, JSON.toJSONString(value));
        }
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following get sees it.
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * "" when nothing is stored under the key.
     */
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    /**
     * null when nothing is stored under the key.
     */
    public static <T> T getBean(String key, Class<T> clazz) {
        String json = sp.getString(key, "");
        if (json.isEmpty()) {
            return null;
        }
        // Throws when the stored text is not JSON matching clazz.
        return JSON.parseObject(json, clazz);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public static void putListData(String key, List<String> list) {
        put(key, list);
    }

    /**
     * An empty list when nothing is stored under the key.
     */
    public static List<String> getListData(String key) {
        String json = sp.getString(key, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // The value must be a JSON array, as written by putListData. A plain string stored under
        // the key fails to parse.
        return JSON.parseArray(json, String.class);
    }
}

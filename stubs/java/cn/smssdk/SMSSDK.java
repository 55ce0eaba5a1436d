// Stand-in for the Mob SMS SDK (not served by any registry): an SMS gateway stand-in. It makes a
// random code per phone, writes it to the log (the only "SMS" here), and checks it on submit.
// Handlers are told at once, on the calling (main) thread.
package cn.smssdk;

import android.app.ActivityThread;
import android.app.Application;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static Application owner;

    public static void registerEventHandler(EventHandler handler) {
        checkProcess();
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        StringBuilder code = new StringBuilder();
        int length = 4 + RANDOM.nextInt(3);
        for (int i = 0; i < length; i++) {
            code.append(RANDOM.nextInt(10));
        }
        checkProcess();
        codes.put(phone, code.toString());
        Log.i("SMSSDK", "短信 +" + country + " " + phone + "：您的验证码是 " + code);
        notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /**
     * A code is used up by its right submit.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        checkProcess();
        if (code.equals(codes.get(phone))) {
            codes.remove(phone);
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("验证码错误"));
        }
    }

    private static void notifyHandlers(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }

    /**
     * Handlers and codes belong to one run of the app: a new Application starts them afresh.
     */
    private static void checkProcess() {
        Application app = ActivityThread.currentApplication();
        if (app != owner) {
            owner = app;
            handlers.clear();
            codes.clear();
        }
    }
}

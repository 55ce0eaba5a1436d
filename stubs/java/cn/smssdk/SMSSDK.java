// Stand-in for the Mob SMS SDK (not served by any registry): an SMS gateway stand-in. It makes a
// random code per phone, writes it to the log (the only "SMS" here), and checks it on submit.
// Handlers are told at once, on the calling thread.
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

    public static synchronized void registerEventHandler(EventHandler handler) {
        checkProcess();
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        StringBuilder code = new StringBuilder();
        int length = 4 + RANDOM.nextInt(3);
        for (int i = 0; i < length; i++) {
            code.append(RANDOM.nextInt(10));
        }
        synchronized (SMSSDK.class) {
            checkProcess();
            codes.put(phone, code.toString());
        }
        Log.i("SMSSDK", "短信 +" + country + " " + phone + "：您的验证码是 " + code);
        notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent;
        synchronized (SMSSDK.class) {
            checkProcess();
            sent = codes.get(phone);
            if (sent != null && sent.equals(code)) {
                codes.remove(phone);
            }
        }
        if (sent == null) {
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException("请先获取验证码"));
        } else if (!sent.equals(code)) {
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("验证码错误"));
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        }
    }

    /**
     * The code last sent to the phone and not yet used, or null.
     */
    public static synchronized String lastCode(String phone) {
        checkProcess();
        return codes.get(phone);
    }

    private static void notifyHandlers(int event, int result, Object data) {
        List<EventHandler> copy;
        synchronized (SMSSDK.class) {
            copy = new ArrayList<>(handlers);
        }
        for (EventHandler handler : copy) {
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

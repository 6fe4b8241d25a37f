// Stands in for MobTech's SMSSDK: makes a 4-digit code per phone (the "text message" is read through getSentCode) and checks it.
package cn.smssdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Results go to the registered handlers on the calling thread. A failure comes as RESULT_ERROR with a
 * Throwable whose message is JSON {"status": code, "detail": text}: 603 for a malformed phone number,
 * 468 for a wrong code or none requested.
 */
public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /** Completes with data Boolean.FALSE: the code was sent, not verified on the spot. */
    public static void getVerificationCode(String country, String phone) {
        if (!validPhone(country, phone)) {
            fail(EVENT_GET_VERIFICATION_CODE, 603, "手机号码格式错误");
            return;
        }
        CODES.put(country + "+" + phone, String.format("%04d", RANDOM.nextInt(10000)));
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /** The last code sent to that phone and not yet used, or null. */
    public static String getSentCode(String country, String phone) {
        return CODES.get(country + "+" + phone);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String key = country + "+" + phone;
        String sent = CODES.get(key);
        if (sent == null || !sent.equals(code)) {
            fail(EVENT_SUBMIT_VERIFICATION_CODE, 468, "验证码错误");
            return;
        }
        CODES.remove(key);
        HashMap<String, Object> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }

    private static boolean validPhone(String country, String phone) {
        return phone != null && phone.matches("86".equals(country) ? "1\\d{10}" : "\\d{5,15}");
    }

    private static void fail(int event, int status, String detail) {
        JSONObject message = new JSONObject();
        try {
            message.put("status", status);
            message.put("detail", detail);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        report(event, RESULT_ERROR, new Throwable(message.toString()));
    }

    private static void report(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(event, result, data);
        }
    }
}

// Stands in for ShareSDK's PlatformDb: the local account of one platform on this install (kept in SharedPreferences).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public class PlatformDb {
    private static final String[] KEYS = {"userID", "nickname", "gender", "token"};

    private final String platform;
    private final HashMap<String, Object> fields = new HashMap<>();

    PlatformDb(String platform) {
        this.platform = platform;
        SharedPreferences sp = prefs();
        if (sp != null) {
            for (String key : KEYS) {
                if (sp.contains(key)) {
                    fields.put(key, sp.getString(key, null));
                }
            }
        }
    }

    public String getUserId() {
        return (String) fields.get("userID");
    }

    public String getUserName() {
        return (String) fields.get("nickname");
    }

    /** "m" or "f". */
    public String getUserGender() {
        return (String) fields.get("gender");
    }

    public String getToken() {
        return (String) fields.get("token");
    }

    /** The account as JSON, keys userID, nickname, gender, token. */
    public String exportData() {
        return new JSONObject(fields).toString();
    }

    /** Opens the account on first sign-in and gives it a token. */
    synchronized void signIn() {
        // Here the account is made up (a random id and token, with a nickname and gender taken
        // from the id), where ShareSDK gets them from the platform after authorization.
        if (getUserId() == null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            fields.put("userID", id);
            fields.put("nickname", platform + "_" + id.substring(0, 6));
            fields.put("gender", Character.digit(id.charAt(0), 16) % 2 == 0 ? "m" : "f");
        }
        if (getToken() == null) {
            fields.put("token", UUID.randomUUID().toString().replace("-", ""));
        }
        save();
    }

    synchronized void signOut() {
        fields.remove("token");
        save();
    }

    HashMap<String, Object> fields() {
        return new HashMap<>(fields);
    }

    private void save() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit().clear();
            for (String key : fields.keySet()) {
                editor.putString(key, (String) fields.get(key));
            }
            editor.apply();
        }
    }

    private SharedPreferences prefs() {
        Context context = MobSDK.getContext();
        return context == null ? null : context.getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
    }
}

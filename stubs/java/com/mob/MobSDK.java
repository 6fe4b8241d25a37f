// Stands in for MobTech's MobSDK: keeps the app context and keys that init is given.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static String appKey;
    private static String appSecret;

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context.getApplicationContext();
        MobSDK.appKey = appKey;
        MobSDK.appSecret = appSecret;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppkey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}

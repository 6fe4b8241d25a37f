// Stands in for ShareSDK's ShareSDK: hands out one Platform object per platform name.
package cn.sharesdk.framework;

import android.text.TextUtils;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = Wechat.NAME.equals(name) ? new Wechat() : QQ.NAME.equals(name) ? new QQ() : new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}

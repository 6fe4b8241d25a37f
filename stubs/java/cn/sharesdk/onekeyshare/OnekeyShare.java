// Stands in for ShareSDK's OnekeyShare: lists the platforms in a plain dialog and shares to the chosen one.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {
    /** Every share of this run: its share params plus "platform", the platform's name. */
    public static final List<HashMap<String, Object>> SHARED = new ArrayList<>();

    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "WechatFavorite", "QQ", "QZone"};
    private static final String[] LABELS = {"微信好友", "微信朋友圈", "微信收藏", "QQ", "QQ空间"};

    private final HashMap<String, Object> params = new HashMap<>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /** There is no client app here to sign in through. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(LABELS, (dialog, which) -> share(ShareSDK.getPlatform(PLATFORMS[which])))
                .show();
    }

    private void share(Platform platform) {
        Platform.ShareParams sp = new Platform.ShareParams(new HashMap<>(params));
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, sp);
        }
        // Nothing reaches the platform: the share is only recorded in SHARED and reported complete
        // at once with an empty result map, where OnekeyShare hands it to the platform's app or
        // API and reports that outcome.
        HashMap<String, Object> shared = new HashMap<>(sp.toMap());
        shared.put("platform", platform.getName());
        SHARED.add(shared);
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<>());
        }
    }
}

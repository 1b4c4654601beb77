// Stand-in for Umeng's share SDK, which no registry serves: a plain replacement that hands work to WeChat.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts WeChat's share or sign-in for a result and keeps the listener of the one under way until
 * that result comes back through onActivityResult.
 */
public class UMShareAPI {
    private static final String WECHAT = "com.tencent.mm";
    private static final String ACTION_WECHAT_AUTH = WECHAT + ".action.AUTH";
    private static final int REQUEST_SHARE = 10103;
    private static final int REQUEST_AUTH = 10104;
    private static final int ACTION_GET_INFO = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA sharePlatform;
    private UMShareListener shareListener;
    private SHARE_MEDIA authPlatform;
    private UMAuthListener authListener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!isWechatInstalled(activity)) {
            listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("WeChat is not installed"));
            return;
        }
        authPlatform = platform;
        authListener = listener;
        // In this stub, sign-in is an intent to WeChat's package started for a result and read
        // back in onActivityResult; Umeng's SDK works through WeChat's open SDK instead.
        activity.startActivityForResult(new Intent(ACTION_WECHAT_AUTH).setPackage(WECHAT), REQUEST_AUTH);
    }

    void share(Activity activity, SHARE_MEDIA platform, Intent intent, UMShareListener listener) {
        if (!isWechatInstalled(activity)) {
            listener.onError(platform, new IllegalStateException("WeChat is not installed"));
            return;
        }
        sharePlatform = platform;
        shareListener = listener;
        activity.startActivityForResult(intent.setPackage(WECHAT), REQUEST_SHARE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean ok = resultCode == Activity.RESULT_OK;
        if (requestCode == REQUEST_SHARE && shareListener != null) {
            UMShareListener listener = shareListener;
            shareListener = null;
            if (ok) {
                listener.onResult(sharePlatform);
            } else {
                listener.onCancel(sharePlatform);
            }
        } else if (requestCode == REQUEST_AUTH && authListener != null) {
            UMAuthListener listener = authListener;
            authListener = null;
            Bundle extras = data == null ? null : data.getExtras();
            if (ok && extras != null) {
                Map<String, String> info = new HashMap<>();
                for (String key : extras.keySet()) {
                    info.put(key, extras.getString(key));
                }
                listener.onComplete(authPlatform, ACTION_GET_INFO, info);
            } else {
                listener.onCancel(authPlatform, ACTION_GET_INFO);
            }
        }
    }

    private static boolean isWechatInstalled(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(WECHAT, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

// Stand-in for Umeng's share SDK, which no registry serves: a plain replacement that hands work to WeChat.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares an image or a web link to a WeChat chat or to Moments.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .putExtra("scene", platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "timeline" : "session");
        if (web != null) {
            web.putInto(intent);
        } else if (image == null || !image.putInto(intent, "image")) {
            listener.onError(platform, new IllegalArgumentException("nothing to share"));
            return;
        }
        UMShareAPI.get(activity).share(activity, platform, intent, listener);
    }
}

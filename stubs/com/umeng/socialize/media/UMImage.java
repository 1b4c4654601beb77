// Stand-in for Umeng's share SDK, which no registry serves: a plain replacement that hands work to WeChat.
package com.umeng.socialize.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An image from a URL, a Bitmap or a resource id.
 */
public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;
    private final String url;
    private final Bitmap bitmap;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this(url, null, 0);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(null, bitmap, 0);
    }

    public UMImage(Context context, int resId) {
        this(null, null, resId);
    }

    private UMImage(String url, Bitmap bitmap, int resId) {
        this.url = url;
        this.bitmap = bitmap;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /**
     * Puts the image under key, its thumbnail under "thumb"; false when there is no image.
     */
    public boolean putInto(Intent intent, String key) {
        if (thumb != null) {
            thumb.putInto(intent, "thumb");
        }
        if (url != null) {
            intent.putExtra(key, url);
        } else if (bitmap != null) {
            intent.putExtra(key, bitmap);
        } else if (resId != 0) {
            intent.putExtra(key, resId);
        } else {
            return false;
        }
        return true;
    }
}

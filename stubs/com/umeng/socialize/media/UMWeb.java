// Stand-in for Umeng's share SDK, which no registry serves: a plain replacement that hands work to WeChat.
package com.umeng.socialize.media;

import android.content.Intent;

/**
 * A web link with a title, a description and a thumbnail.
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void putInto(Intent intent) {
        intent.putExtra("url", url).putExtra("title", title).putExtra("description", description);
        if (thumb != null) {
            thumb.putInto(intent, "thumb");
        }
    }
}

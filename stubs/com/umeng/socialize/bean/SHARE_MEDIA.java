// Stand-in for Umeng's share SDK, which no registry serves: a plain replacement that hands work to WeChat.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}

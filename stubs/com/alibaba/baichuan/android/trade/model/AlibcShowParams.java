// Stand-in for the Taobao sign-in and trade SDK, which no registry serves: a plain replacement.
package com.alibaba.baichuan.android.trade.model;

/**
 * How a page is to be shown. The stand-in keeps these and has no other way to show a page.
 */
public class AlibcShowParams {
    private OpenType openType;
    private String clientType;
    private String backUrl;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}

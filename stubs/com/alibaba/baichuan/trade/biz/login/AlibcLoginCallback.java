// Stand-in for the Taobao sign-in and trade SDK, which no registry serves: a plain replacement.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int code, String openId, String userNick);

    void onFailure(int code, String msg);
}

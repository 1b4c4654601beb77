// Stand-in for the Taobao sign-in and trade SDK, which no registry serves: a plain replacement.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}

// Stand-in for the Taobao sign-in and trade SDK, which no registry serves: a plain replacement.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}

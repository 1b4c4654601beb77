// Stand-in for the Taobao sign-in and trade SDK, which no registry serves: a plain replacement.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;

import java.util.Map;

/**
 * Opens Taobao pages: in the WebView given, else from the activity with an ACTION_VIEW intent,
 * as the Taobao app or a browser would. No trade can happen here, so onTradeSuccess never comes.
 */
public class AlibcTrade {

    private static final int ERROR_INVALID_PARAMS = -1;

    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, Object taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (activity == null || TextUtils.isEmpty(url)) {
            callback.onFailure(ERROR_INVALID_PARAMS, "no activity or url");
        } else if (webView != null) {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(url);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void openByBizCode(Activity activity, AlibcDetailPage page, WebView webView,
                                     WebViewClient webViewClient, WebChromeClient webChromeClient,
                                     String bizCode, AlibcShowParams showParams, Object taokeParams,
                                     Map<String, String> trackParams, AlibcTradeCallback callback) {
        openByUrl(activity, "", page.getUrl(), webView, webViewClient, webChromeClient, showParams,
                taokeParams, trackParams, callback);
    }
}

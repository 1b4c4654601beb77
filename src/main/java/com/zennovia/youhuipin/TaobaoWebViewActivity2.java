/*
 * Shows the OAuth page in a WebView and turns the token in its redirect URL into an accessToken
 * event for the listener Bridge registers. It reads the start URL from the intent extra, loads it,
 * and passes the same WebView and clients to Baichuan's openByUrl, whose success and failure
 * callbacks are sent on as onTradeSuccess and onFailure events. All results travel through
 * CEventCenter; nothing is returned to the caller directly.
 */
package com.zennovia.youhuipin;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.fastjson.JSONObject;
import com.freddy.event.CEventCenter;

public class TaobaoWebViewActivity2 extends AppCompatActivity {

    private WebSettings mWebSettings = null;

    /**
     * Must equal the redirect_uri in Bridge's authorization URL, or the token check never matches.
     */
    public static final String AlibcRedirectUri = "https://app.example/h5/app/result_detail/";
    public static final String EXTRA_WEB_URL = "url";
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Trace: .../result_detail/#access_token=abc&expires_in=86400 gives the fragment
            // access_token=abc&expires_in=86400, then the parameter access_token=abc, then abc.
            // Without a token the event still fires, carrying an empty string.
            if (url.startsWith(AlibcRedirectUri)) {
                String accessToken = "";
                String[] hashParts = url.split("#");
                String[] parms = hashParts[hashParts.length-1].split("&");
                for (String parm : parms) {
                    if (parm.startsWith("access_token=")) {
                        // Takes the text after the last equals sign of the parameter.
                        String[] accessTokenParm = parm.split("=");
                        accessToken = accessTokenParm[accessTokenParm.length - 1];
                        break;
                    }
                }
                CEventCenter.dispatchEvent("accessToken", 0, 0, accessToken);
            }
        }
    };

    /**
     * Puts each page title into the tvTitle header; it goes to openByUrl, while the WebView itself
     * gets a plain WebChromeClient during setup.
     */
    private WebChromeClient mWebChromeClient= new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            ((TextView)findViewById(R.id.tvTitle)).setText(title);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_webview_taobao);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        WebView mWebView = findViewById(R.id.webView);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, HTTPS pages may not load HTTP resources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        String url = getIntent().getStringExtra(EXTRA_WEB_URL);
        mWebView.loadUrl(url);

        // Hands the loaded WebView and its clients to Baichuan and relays the trade outcome as
        // events; onFailure carries the SDK code as resultCode and the message as data.
        AlibcTrade.openByUrl(this, "", url, mWebView, mWebViewClient, mWebChromeClient , new AlibcShowParams(), null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                CEventCenter.dispatchEvent("onTradeSuccess", 0, 0, JSONObject.toJSONString(tradeResult));
            }
            @Override
            public void onFailure(int code, String msg) {
                CEventCenter.dispatchEvent("onFailure", 0, code, msg);
            }
        });
    }
}

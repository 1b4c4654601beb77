/*
 * Drives Bridge's Taobao calls the way JavaScript would and checks what Android is asked to start.
 * auth is expected to open TaobaoWebViewActivity2 on the authorize URL and settle only when the
 * page reaches the redirect URI. It is expected to reject with the failure code when the page
 * can't open. openCoupon and openDetail are expected to hand their URLs to an ACTION_VIEW intent,
 * and pages are finished through the WebView's own client.
 */
package com.zennovia.youhuipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TaobaoTest extends AppTestBase {

    /**
     * The redirect URI the page watches for; the token is expected in the fragment that follows
     * it.
     */
    private static final String REDIRECT = TaobaoWebViewActivity2.AlibcRedirectUri;

    /** Starts the page that the last call opened, from its intent, as Android would. */
    private TaobaoWebViewActivity2 startOAuthPage() {
        // getNextStartedActivity removes the intent from the queue, so each call reads the next
        // page the app asked for.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaobaoWebViewActivity2.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the page loads its URL just as it would on a
        // device.
        return Robolectric.buildActivity(TaobaoWebViewActivity2.class, intent).setup().get();
    }

    private static WebView webView(TaobaoWebViewActivity2 page) {
        return page.findViewById(R.id.webView);
    }

    private static void finishPage(TaobaoWebViewActivity2 page, String url) {
        // Calls the client that the page installed on its WebView, as the WebView itself would
        // when a load ends.
        shadowOf(webView(page)).getWebViewClient().onPageFinished(webView(page), url);
    }

    @Test
    public void authOpensAuthorizePageAndResolvesTokenOfRedirect() {
        Bridge bridge = bridgeManager();
        Outcome first = new Outcome();
        bridge.auth(first.promise);
        TaobaoWebViewActivity2 page = startOAuthPage();
        String loaded = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(loaded.startsWith("https://oauth.taobao.com/authorize?") && loaded.endsWith("redirect_uri=" + REDIRECT));
        // The authorize page finishing is not the redirect, so the promise must stay unsettled.
        finishPage(page, loaded);
        first.is();
        // Example: the fragment access_token=abc&expires_in=86400 resolves to accessToken "abc",
        // and expires_in is not passed on.
        finishPage(page, REDIRECT + "#access_token=abc&expires_in=86400");
        first.is("resolve", JavaOnlyMap.of("accessToken", "abc"));

        // Signed in now: the page opens straight away; a redirect with no token gives an empty one.
        Outcome second = new Outcome();
        // AlibcLogin keeps its signed-in flag on one shared instance, so this call skips sign-in
        // and opens the page at once.
        bridge.auth(second.promise);
        finishPage(startOAuthPage(), REDIRECT);
        second.is("resolve", JavaOnlyMap.of("accessToken", ""));
    }

    @Test
    public void authRejectsWithCodeOfFailedPage() {
        Outcome outcome = new Outcome();
        bridgeManager().auth(outcome.promise);
        // An empty URL makes AlibcTrade.openByUrl call onFailure(-1, ...), which auth is expected
        // to turn into a reject with code "-1" and an empty token.
        Intent intent = new Intent(activity, TaobaoWebViewActivity2.class).putExtra(TaobaoWebViewActivity2.EXTRA_WEB_URL, "");
        Robolectric.buildActivity(TaobaoWebViewActivity2.class, intent).setup();
        outcome.is("reject", "-1", JavaOnlyMap.of("accessToken", ""));
    }

    @Test
    public void oauthPageShowsTitleAndBackCloses() {
        Intent intent = new Intent(activity, TaobaoWebViewActivity2.class)
                .putExtra(TaobaoWebViewActivity2.EXTRA_WEB_URL, "https://oauth.taobao.com/authorize");
        TaobaoWebViewActivity2 page = Robolectric.buildActivity(TaobaoWebViewActivity2.class, intent).setup().get();
        // The title reported by the chrome client is expected to be copied into the page's header.
        shadowOf(webView(page)).getWebChromeClient().onReceivedTitle(webView(page), "淘宝授权");
        assertEquals("淘宝授权", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        // The token page loads no plain-http parts that could be tampered with on the way.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(page).getSettings().getMixedContentMode());
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void openCouponOpensUrlAndRejectsEmptyOne() {
        String url = "https://uland.taobao.com/coupon/edetail?e=x";
        // No WebView is involved here, so the URL is expected to leave the app as an ACTION_VIEW
        // intent started from the activity.
        bridgeManager().openCoupon(url, new Outcome().promise);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());

        Outcome outcome = new Outcome();
        bridgeManager().openCoupon("", outcome.promise);
        // The message for an empty URL is passed through to JavaScript unchanged, with code "-1".
        outcome.is("reject", "-1", "no activity or url");
    }

    @Test
    public void openDetailOpensItemPage() {
        // The item id is expected to be placed in the item page URL; this call takes no promise.
        bridgeManager().openDetail("620334711890");
        assertEquals("https://item.taobao.com/item.htm?id=620334711890",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

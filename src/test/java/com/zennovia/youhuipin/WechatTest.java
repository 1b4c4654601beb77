/*
 * Checks Bridge's WeChat calls. Shares and sign-in are expected to reach WeChat through
 * startActivityForResult, and their promise to settle when WeChat's result comes back through
 * MainActivity.onActivityResult. When WeChat is not installed, each call should reject at once.
 * Shares are judged by the intent's extras, and sign-in by the user map built from WeChat's
 * answer.
 */
package com.zennovia.youhuipin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Real image decoding, as on a device: bytes that aren't an image decode to no Bitmap. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WechatTest extends AppTestBase {

    /** What the last call handed to WeChat for a result. */
    private Intent sentToWechat() {
        // peek leaves the intent queued, so wechatAnswers can still take it afterwards.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", intent.getPackage());
        return intent;
    }

    /** WeChat's answer, delivered to MainActivity.onActivityResult as Android would. */
    private void wechatAnswers(int resultCode, Intent data) {
        // receiveResult needs the intent that was started for a result, so it is taken off the
        // queue here.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
    }

    private Uri file(String name, byte[] bytes) throws IOException {
        // Written to the activity's cache directory; the file Uri's string is what shareImage
        // receives.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void shareWebpageGoesToMomentsAndResolvesPlatform() {
        installWechat();
        ReadableMap page = JavaOnlyMap.of("title", "好券", "subtitle", "领券省钱", "url", "https://app.example/coupon");
        Outcome outcome = new Outcome();
        // Scene 1 is expected to choose Moments, sent with scene "timeline".
        bridgeManager().shareWebpage(page, 1, outcome.promise);
        Intent share = sentToWechat();
        assertEquals("timeline", share.getStringExtra("scene"));
        assertEquals("好券", share.getStringExtra("title"));
        assertEquals("领券省钱", share.getStringExtra("description"));
        assertEquals("https://app.example/coupon", share.getStringExtra("url"));
        // With no image given, the logo resource is expected as the thumbnail.
        assertEquals(R.drawable.logo, share.getIntExtra("thumb", 0));
        // RESULT_OK ends the share successfully, and the promise resolves with the platform's
        // name.
        wechatAnswers(Activity.RESULT_OK, null);
        outcome.is("resolve", "WEIXIN_CIRCLE");
    }

    @Test
    public void shareWebpageWithoutWechatRejects() {
        Outcome outcome = new Outcome();
        bridgeManager().shareWebpage(JavaOnlyMap.of("title", "t", "subtitle", "s", "url", "u"), 0, outcome.promise);
        // Nothing is installed yet, so the share fails before any intent starts and rejects with
        // code "0".
        outcome.is("reject", "0", "分享错误");
    }

    @Test
    public void shareImageSendsUrlOrDecodedFileToChat() throws IOException {
        installWechat();
        Outcome remote = new Outcome();
        // Scene 0 is expected to choose a chat, sent with scene "session".
        bridgeManager().shareImage("https://app.example/a.png", 0, remote.promise);
        assertEquals("session", sentToWechat().getStringExtra("scene"));
        // A remote URL is passed on as a string, not downloaded first.
        assertEquals("https://app.example/a.png", sentToWechat().getStringExtra("image"));
        // A cancelled share is still expected to resolve, with "WEIXIN".
        wechatAnswers(Activity.RESULT_CANCELED, null);
        remote.is("resolve", "WEIXIN");

        Bitmap png = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        png.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // Scene 2 is not Moments, so it also goes to a chat; the file is expected to be decoded
        // into a Bitmap before sending.
        bridgeManager().shareImage(file("a.png", bytes.toByteArray()).toString(), 2, new Outcome().promise);
        Bitmap sent = sentToWechat().getParcelableExtra("image");
        // A width of 4 shows that the decoded 4x3 PNG was sent rather than its path.
        assertEquals(4, sent.getWidth());
        assertEquals("session", sentToWechat().getStringExtra("scene"));
    }

    @Test
    public void shareImageRejectsMissingOrUndecodableFile() throws IOException {
        installWechat();
        Outcome noName = new Outcome();
        // A path ending in "/" names no file, so nothing can be decoded and the share should
        // reject.
        bridgeManager().shareImage(Uri.fromFile(activity.getCacheDir()) + "/", 0, noName.promise);
        noName.is("reject", "0", "分享失败");

        Outcome notImage = new Outcome();
        // Text bytes decode to no Bitmap under native graphics, which should reject the same way.
        bridgeManager().shareImage(file("a.txt", "not an image".getBytes()).toString(), 0, notImage.promise);
        notImage.is("reject", "0", "分享失败");
    }

    @Test
    public void openWechatStartsLauncherOnlyWhenInstalled() {
        Outcome missing = new Outcome();
        // With WeChat not yet installed, opening it should reject rather than start anything.
        bridgeManager().openWechat(missing.promise);
        missing.is("reject", "0", "打开微信失败");

        installWechat();
        Outcome opened = new Outcome();
        bridgeManager().openWechat(opened.promise);
        opened.is("resolve", "成功打开微信");
        // WeChat's launcher activity is expected to be started by its class name.
        assertEquals("com.tencent.mm.ui.LauncherUI",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void authWechatResolvesUserInfoOrRejects() {
        Outcome missing = new Outcome();
        bridgeManager().authWechat(missing.promise);
        // When WeChat is missing, sign-in rejects with an empty code, unlike the share calls' "0".
        missing.is("reject", "", "微信授权失败");

        installWechat();
        Outcome signedIn = new Outcome();
        bridgeManager().authWechat(signedIn.promise);
        // Each extra of WeChat's answer is expected to reach the user map, with name renamed to
        // nickname and iconurl to headimgurl.
        wechatAnswers(Activity.RESULT_OK, new Intent().putExtra("openid", "o1").putExtra("name", "小明")
                .putExtra("iconurl", "https://app.example/h.png").putExtra("unionid", "u1").putExtra("gender", "男"));
        JavaOnlyMap user = (JavaOnlyMap) signedIn.calls.get(1);
        assertEquals("resolve", signedIn.calls.get(0));
        assertEquals("o1", user.getString("openid"));
        assertEquals("小明", user.getString("nickname"));
        assertEquals("https://app.example/h.png", user.getString("headimgurl"));
        assertEquals("u1", user.getString("unionid"));
        // The gender text given here is expected to come out as sex 1.
        assertEquals(1, user.getInt("sex"));

        Outcome cancelled = new Outcome();
        bridgeManager().authWechat(cancelled.promise);
        // A cancelled sign-in with no data is expected to reject.
        wechatAnswers(Activity.RESULT_CANCELED, null);
        cancelled.is("reject", "", "取消微信授权");
    }
}

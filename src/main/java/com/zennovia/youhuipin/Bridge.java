/*
 * Exposes native Taobao and WeChat actions to React Native JavaScript as the module BridgeManager,
 * answering each call through a Promise. The Taobao authorization flow logs in through Baichuan if
 * needed, opens TaobaoWebViewActivity2 on an OAuth URL, and then waits for events that activity
 * dispatches through CEventCenter to settle a stored promise. Coupon and item-detail pages open
 * through Baichuan trade calls, while image sharing, link sharing and WeChat login go through
 * Umeng. The sharing and WeChat methods use the static activity set by initActivity, so
 * initActivity must run before any of them.
 */
package com.zennovia.youhuipin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.freddy.event.CEventCenter;
import com.freddy.event.I_CEventListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Bridge extends ReactContextBaseJavaModule {

    /**
     * Assigned in the constructor, so it holds the context of the most recently created instance
     * of this module.
     */
    public static ReactApplicationContext reactContext;
    /**
     * Set only by initActivity; shareImage, shareWebpage, openWechat and authWechat dereference
     * it, so they need it to be set first.
     */
    private static Activity mActivity;

    /**
     * Holds the promise of the latest auth call; the event listener reads this field rather than a
     * captured argument, so a newer auth call replaces the promise that later events settle.
     */
    private Promise promise = null;

    public Bridge(ReactApplicationContext reactContext) {
        super(reactContext);
        Bridge.reactContext = reactContext;
    }

    public static void initActivity(Activity activity) {
        mActivity = activity;
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript reaches this module under this name, as NativeModules.BridgeManager.
        return "BridgeManager";
    }


    // 授权
    @ReactMethod
    public void auth(Promise promise) {
        // Stored before login starts because the authorization page reports back later, through
        // events handled in openAuthWebView.
        this.promise = promise;
        // When already logged in, the login dialog is skipped and the authorization page opens at
        // once; a failed login rejects with code "0" and never opens it.
        if (!AlibcLogin.getInstance().isLogin()) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int code, String openId, String userNick) {
                    openAuthWebView(); // 打开授权页面
                }

                @Override
                public void onFailure(int code, String msg) {
                    promise.reject("0", "授权失败");
                }
            });
        } else {
            openAuthWebView(); // 打开授权页面
        }
    }

    private void openAuthWebView() {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("tbopenYOUR_APP_KEY://");
        Intent intent = new Intent(getCurrentActivity(), TaobaoWebViewActivity2.class);
        // Implicit-grant OAuth URL: the token comes back in the fragment of redirect_uri, which
        // must match TaobaoWebViewActivity2.AlibcRedirectUri for that activity to find it.
        String url = "https://oauth.taobao.com/authorize?response_type=token&client_id=YOUR_CLIENT_ID&state=121&view=wap&redirect_uri=https://app.example/h5/app/result_detail/";
        //预授权
        intent.putExtra(TaobaoWebViewActivity2.EXTRA_WEB_URL, url);
        // NEW_TASK lets the activity start even when the launching context is not itself an
        // activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Objects.requireNonNull(getCurrentActivity()).startActivity(intent);

        // Settles this.promise by event type: accessToken resolves with the token text,
        // onTradeSuccess resolves with the trade-result JSON under the same accessToken key, and
        // onFailure rejects with the result code as a string and an empty token.
        I_CEventListener listener = (eventType, msgCode, resultCode, data) -> {
            WritableMap map = Arguments.createMap();
            switch (eventType) {
                case "accessToken":
                case "onTradeSuccess":
                    if (this.promise != null) {
                        map.putString("accessToken", data.toString());
                        this.promise.resolve(map);
                    }
                    break;
                case "onFailure":
                    if (this.promise != null) {
                        map.putString("accessToken", "");
                        this.promise.reject("" + resultCode, map);
                    }
                    break;

            }
        };
        // The same listener goes under all three event names that TaobaoWebViewActivity2
        // dispatches, so any of them reaches it.
        CEventCenter.registerEventListener(listener, "accessToken");
        CEventCenter.registerEventListener(listener, "onTradeSuccess");
        CEventCenter.registerEventListener(listener, "onFailure");
    }

    // 打开淘宝券
    @ReactMethod
    public void openCoupon(String url, Promise promise) {
        // Opens a coupon URL through Baichuan. Auto open type with client type "taobao" lets the
        // SDK choose how to show it, and the back URL is the scheme used to return. Resolves with
        // the trade result as its JSON text, or rejects with the SDK code as a string.
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("tbopenYOUR_APP_KEY://");
        // Passes an empty title and no WebView of its own; the result arrives only through the
        // callback below.
        AlibcTrade.openByUrl(getCurrentActivity(), "", url, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                AlibcLogger.i("TAG", "跳转成功");
                // fastjson turns the result object into text, so JavaScript receives a JSON string
                // rather than a map.
                promise.resolve(JSONObject.toJSONString(tradeResult));
            }

            @Override
            public void onFailure(int code, String msg) {
                AlibcLogger.i("TAG", "code=" + code + ", msg=" + msg);
                promise.reject("" + code, msg);
            }
        });
    }

    // 打开淘宝详情
    @ReactMethod
    public void openDetail(String id) {
        // Takes no promise, so JavaScript gets no result; success and failure are only logged.
        AlibcDetailPage page = new AlibcDetailPage(id);
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Auto);
        showParams.setClientType("taobao");
        showParams.setBackUrl("tbopenYOUR_APP_KEY://");
        AlibcTrade.openByBizCode(getCurrentActivity(), page, null, new WebViewClient(), new WebChromeClient(), "", showParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                AlibcLogger.i("TAG", "跳转成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                AlibcLogger.i("TAG", "code=" + code + ", msg=" + msg);
            }
        });
    }

    // 分享图片
    @ReactMethod
    public void shareImage(String localUri, int platform, Promise promise) {

        UMImage umImage = null;

        // Any value starting with http, https included, goes to Umeng as a remote image URL;
        // anything else is treated as a local or content URI.
        if (localUri.startsWith("http")) {
            umImage = new UMImage(mActivity, localUri);
        } else {
            String[] parts = localUri.split("/");
            String fileName = parts[parts.length - 1];
            if (fileName == null || fileName.length() == 0) {
                promise.reject("0", "分享失败");
                return;
            }

            // Same file name under the app's external files directory, e.g. .../umeng_cache/b.jpg;
            // only the branch for Android versions before N reads it.
            String cacheUri = getReactApplicationContext().getExternalFilesDir(null) + "/umeng_cache/" + fileName;
            File cacheFile = new File(cacheUri);

            // On Android N and later the image is decoded through the ContentResolver from the URI
            // itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri imagePath = Uri.parse(localUri);
                /** 使用BitmapFactory.decodeStream加载sd卡上的图片或者网络上的资源图片 */
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only width and height into options; a second stream is opened
                // for the full decode because this one is consumed and closed.
                options.inJustDecodeBounds = true; //只解析图片边沿，获取宽高

                ContentResolver resolver = mActivity.getContentResolver();
                try {
                    /** 解析边沿，获取宽高 */
                    InputStream inputStream = resolver.openInputStream(imagePath);
                    BitmapFactory.decodeStream(inputStream, null, options);
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    /** 解析图片内容 */
                    InputStream stream = resolver.openInputStream(imagePath);
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    if (stream != null) {
                        stream.close();
                    }

                    // An undecodable stream gives a null bitmap; that, or any exception caught
                    // below, leaves umImage null and leads to rejection.
                    umImage = bitmap == null ? null : new UMImage(mActivity, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Before Android N the cache file is shared by its file URI string.
                Uri imageUri = Uri.fromFile(cacheFile);
                umImage = new UMImage(mActivity, imageUri.toString());
            }
        }

        if (umImage == null) {
            promise.reject("0", "分享失败");
            return;
        }

        // The image is scaled down when compressed, and the app logo serves as its thumbnail.
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        umImage.setThumb(new UMImage(mActivity, R.drawable.logo));
        new ShareAction(mActivity).setPlatform(mapSharePlatform(platform))
                .withMedia(umImage)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Resolves with the enum name of the platform, e.g. WEIXIN.
                        promise.resolve(platform.name());
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        promise.reject("0", "分享错误");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        // Cancelling resolves the same way as success, with the platform's name.
                        // Only onError rejects.
                        promise.resolve(platform.name());
                    }
                }).share();
    }

    /**
     * Reads the DATA column of the first row the media provider returns for the URI.
     */
    private String getPath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    // 分享链接
    @ReactMethod
    public void shareWebpage(ReadableMap data, int platform, Promise promise) {
        String title = data.getString("title");
        String desc = data.getString("subtitle");
        String url = data.getString("url");

        // Link card with title, subtitle as description and the app logo as thumbnail; callbacks
        // settle the promise the same way as in shareImage.
        UMWeb linkContent = new UMWeb(url);
        linkContent.setTitle(title);
        linkContent.setDescription(desc);
        linkContent.setThumb(new UMImage(mActivity, R.drawable.logo));

        new ShareAction(mActivity).setPlatform(mapSharePlatform(platform))
                .withMedia(linkContent)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        promise.resolve(platform.name());
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        promise.reject("0", "分享错误");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        promise.resolve(platform.name());
                    }
                }).share();
    }

    /**
     * Maps the JavaScript platform code: 0 gives WEIXIN (chat), 1 gives WEIXIN_CIRCLE (moments),
     * any other value falls back to WEIXIN.
     */
    private SHARE_MEDIA mapSharePlatform(int platform) {
        if (platform == 0) {
            return SHARE_MEDIA.WEIXIN;
        } else if (platform == 1) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        return SHARE_MEDIA.WEIXIN;
    }


    // 打开微信
    @ReactMethod
    public void openWechat(Promise promise) {
        // Starts WeChat's launcher activity by explicit component; the promise resolves as soon as
        // startActivity returns, and rejects if WeChat is not installed.
        if (isInstalledWechat()) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mActivity.startActivity(intent);
            promise.resolve("成功打开微信");
        } else {
            promise.reject("0", "打开微信失败");
        }
    }

    private boolean isInstalledWechat() {
        PackageManager packageManager = getReactApplicationContext().getPackageManager();
        // Scans every installed package that the package manager reports for the exact package
        // name com.tencent.mm.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }

        }
        return false;
    }

    @ReactMethod
    public void authWechat(Promise promise) {
        UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
        UMAuthListener authListener = new UMAuthListener() {

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
                // Only a WEIXIN completion resolves; a completion for another platform returns and
                // leaves the promise unsettled.
                if (platform != SHARE_MEDIA.WEIXIN) return;

                WritableMap userInfo = Arguments.createMap();
                // Copies Umeng's unified keys (name, iconurl, gender) into WeChat-style field
                // names for JavaScript.
                userInfo.putString("openid", info.get("openid"));
                userInfo.putString("nickname", info.get("name"));
                userInfo.putString("headimgurl", info.get("iconurl"));
                userInfo.putString("unionid", info.get("unionid"));
                // sex is 1 when gender equals the male label, otherwise 0; requireNonNull throws
                // if the map has no gender.
                userInfo.putInt("sex", Objects.requireNonNull(info.get("gender")).equals("男") ? 1 : 0);

                promise.resolve(userInfo);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable err) {
                promise.reject("", "微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                promise.reject("", "取消微信授权");
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
        };

        // Runs WeChat login and profile fetch; MainActivity forwards onActivityResult to
        // UMShareAPI so these callbacks can fire.
        umShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
    }

}

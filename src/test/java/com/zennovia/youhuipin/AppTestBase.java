package com.zennovia.youhuipin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.facebook.react.NativeModuleRegistryBuilder;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as Android would and does JavaScript's part: BridgeManager is taken from the
 * app's registered packages and called with a Promise that records what it is given.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MainActivity activity;
    protected ReactApplicationContext reactContext;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        reactContext = new ReactApplicationContext(activity.getApplication());
        // React Native hands its context the activity in front on resume.
        reactContext.onHostResume(activity);
    }

    protected void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
    }

    /** The native modules of the app's registered packages, as React Native gathers them. */
    protected NativeModuleRegistry registeredModules() {
        ReactInstanceManager manager = ((ReactApplication) activity.getApplication())
                .getReactNativeHost().getReactInstanceManager();
        NativeModuleRegistryBuilder builder = new NativeModuleRegistryBuilder(reactContext, manager);
        for (ReactPackage reactPackage : manager.getPackages()) {
            // React Native's main package starts Fresco's image pipeline, which this build leaves out.
            if (!(reactPackage instanceof MainReactPackage)) {
                builder.processPackage(reactPackage);
            }
        }
        return builder.build();
    }

    protected Bridge bridgeManager() {
        return (Bridge) registeredModules().getModule("BridgeManager");
    }

    /**
     * A Promise of JavaScript's: it settles once, and records how (resolve or reject) and with what.
     * Like the bridge on a device, it throws on a value that JavaScript can't be handed.
     */
    protected static class Outcome {
        final List<Object> calls = new ArrayList<>();
        final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[]{Promise.class}, (proxy, method, args) -> {
                    Object value = method.getName().equals("resolve") ? args[0] : null;
                    if (value != null && !(value instanceof Boolean || value instanceof Integer || value instanceof Double
                            || value instanceof Float || value instanceof String || value instanceof WritableMap)) {
                        throw new RuntimeException("Cannot convert argument of type " + value.getClass());
                    }
                    if (calls.isEmpty()) {
                        calls.add(method.getName());
                        calls.addAll(Arrays.asList(args));
                    }
                    return null;
                });

        void is(Object... expected) {
            assertEquals(Arrays.asList(expected), calls);
        }
    }

    /** The device's native loader: nothing to load on the JVM. */
    @Implements(SoLoader.class)
    public static class ShadowSoLoader {
        @Implementation
        protected static void init(Context context, boolean nativeExopackage) {
        }
    }

    /** React Native's native maps can't load on the JVM: its own JavaOnlyMap stands in. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }
    }
}

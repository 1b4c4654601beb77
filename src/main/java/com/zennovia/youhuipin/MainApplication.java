/*
 * Supplies React Native with its host. The host runs without developer support, starts the
 * JavaScript entry module "index", and gathers modules from the core package, the splash-screen
 * package and BridgePackage. onCreate initialises SoLoader once the base Application has been set
 * up.
 */
package com.zennovia.youhuipin;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Built once per application; getReactNativeHost returns this same instance to every caller.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off there is no dev menu or packager, so the bundled
            // JavaScript is used.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new MainReactPackage(), new SplashScreenReactPackage(), new BridgePackage());
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The second argument, false, turns off native exopackage loading.
        SoLoader.init(this, false);
    }
}

/*
 * Gives React Native one native module, a Bridge built on the context it passes, and no view
 * managers. MainApplication's host lists this package among the ones it gathers.
 */
package com.zennovia.youhuipin;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers Bridge, which JavaScript calls as BridgeManager.
 */
public class BridgePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new Bridge is built on each call, bound to the context React Native supplies at that
        // moment.
        return Collections.singletonList(new Bridge(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}

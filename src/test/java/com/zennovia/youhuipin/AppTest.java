/*
 * Checks that starting MainActivity shows the splash dialog, sets up the React root for
 * "YouHuiPin", and registers both the splash-screen module and Bridge under BridgeManager.
 * AppTestBase starts the app before each test.
 */
package com.zennovia.youhuipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppTest extends AppTestBase {

    @Test
    public void startShowsSplashAndSetsUpReactRoot() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("YouHuiPin", activity.getReactDelegate().getReactRootView().getJSModuleName());
        // Bridge was handed this activity: WeChat is started from it.
        installWechat();
        // This promise is never checked; only the intent that Bridge started from the activity
        // matters here.
        bridgeManager().openWechat(new Outcome().promise);
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void registeredPackagesHoldBridgeManagerAndSplashScreen() {
        assertTrue(registeredModules().hasModule("SplashScreen"));
        // An exact class match, so a subclass of Bridge registered under that name would fail.
        assertEquals(Bridge.class, bridgeManager().getClass());
    }
}

package com.zennovia.youhuipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppTest extends AppTestBase {

    @Test
    public void startShowsSplashAndSetsUpReactRoot() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("YouHuiPin", activity.getReactDelegate().getReactRootView().getJSModuleName());
    }

    @Test
    public void registeredPackagesHoldBridgeManagerAndSplashScreen() {
        assertTrue(registeredModules().hasModule("SplashScreen"));
        assertEquals(Bridge.class, bridgeManager().getClass());
    }
}

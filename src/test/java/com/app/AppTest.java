/*
 * Each test starts a fresh AppStart in @Before, then checks the launch text, the push path and the
 * registry through AppStart's bridge and play.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, push, and the module registry as MainApplication and MainActivity join them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final AppStart app = new AppStart();
    private String started;

    @Before
    public void launch() throws Exception {
        started = app.launch();
    }

    @Test
    public void startsComponentWithLaunchPropsAndSplashUntilHidden() throws Exception {
        // The props are matched as the Bundle's printed text, so the keys must print in exactly
        // this order.
        assertTrue(started, started.contains("component app props Bundle[{flavor=PROD, isCanChangeEvn=false, hostKey=PROD, isShowEvn=true}]"));
        assertTrue(started, started.contains("splash shown"));
        // hide posts to the main looper, and play's final events run it, so the step prints
        // exactly this one line.
        assertEquals("splash hidden\n", app.play("SplashScreen.hide()"));
        JSONObject superProperties = SensorsDataAPI.sharedInstance(app.app).getSuperProperties();
        assertEquals("Delivery", superProperties.getString("$app_name"));
        assertEquals("official", superProperties.getString("download_source"));
        assertEquals("", superProperties.getString("imei"));
    }

    @Test
    public void tappedNotificationOpensMainActivity() throws Exception {
        // 0x14000000 is FLAG_ACTIVITY_NEW_TASK (0x10000000) plus FLAG_ACTIVITY_CLEAR_TOP
        // (0x04000000), as JPushBuilder sets them.
        assertEquals("intent #Intent;launchFlags=0x14000000;component=com.sample.delivery.app.prod/com.app.MainActivity;end\n",
                app.play("@notification"));
    }

    @Test
    public void everyModuleAndViewReachesJavaScriptByName() throws Exception {
        // Each name must resolve to a module that reports the same name, so a module registered
        // under a name that differs from its getName fails here.
        for (String name : new String[]{"RalroRixLoading", "PhotoView", "MobilePush", "ConfigStorage", "RNDevice",
                "AppTool", "SplashScreen", "PermissionsManager", "AppSafe", "ImagePicker",
                "AMapLocation", "QRCode", "SensorsData", "UnifyPayManager"}) {
            NativeModule module = app.bridge.getNativeModule(name);
            assertEquals(name, module.getName());
        }
        // Each pair is a component name and the simple class name of the view it must create.
        String[][] views = {{"PhotoView", "ImageView"}, {"AutoHeightWebView", "WebView"},
                {"CaptchaView", "ImageView"}, {"WheelPicker", "NumberPicker"}};
        for (String[] view : views) {
            View rendered = app.bridge.createView(view[0]);
            assertEquals(view[1], rendered.getClass().getSimpleName());
        }
    }
}

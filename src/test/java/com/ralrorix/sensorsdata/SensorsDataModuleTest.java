/*
 * Checks the SensorsData native module. Before init, its calls have no effect on the analytics
 * SDK. After init, it stores the server URL and debug flag in AppSpUtil and passes events, timers,
 * super properties and login to the SDK. Tracked events are caught through the SDK's track
 * callback, and each effect is polled for with waitFor rather than asserted at once. toHashMap is
 * also tested directly for how it converts bridge maps into the values the SDK gets.
 */
package com.ralrorix.sensorsdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.AppStart;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableNativeMap;
import com.ralrorix.common.util.AppSpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class SensorsDataModuleTest {
    private final AppStart app = new AppStart();
    /**
     * This holds the last properties seen for each event name. It is a concurrent map because the
     * callback fills it while the test thread reads it in waitFor.
     */
    private final Map<String, JSONObject> tracked = new ConcurrentHashMap<>();
    private SensorsDataAPI sdk;

    @Before
    public void launch() throws Exception {
        app.launch();
        sdk = SensorsDataAPI.sharedInstance(app.app);
        // The callback returns true so the event is still tracked. A later event of the same name
        // replaces the stored properties.
        sdk.setTrackEventCallBack((eventName, properties) -> {
            tracked.put(eventName, properties);
            return true;
        });
    }

    /**
     * Polls every 20 ms and fails after 10 seconds. The condition is checked before each sleep, so
     * a condition that is already true returns at once.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void callsAreShutBeforeInit() throws Exception {
        app.play("SensorsData.login(\"u1\")");
        app.play("SensorsData.addCustomSuperProperties(\"shop\", \"s1\")");
        app.play("SensorsData.track(\"early\", {})");
        // An effect that must not happen cannot be waited for, so the test sleeps a fixed half
        // second before checking that none took place.
        Thread.sleep(500);
        assertNull(sdk.getLoginId());
        assertFalse(sdk.getSuperProperties().has("shop"));
        assertFalse(tracked.containsKey("early"));
    }

    @Test
    public void afterInitTheCallsReachTheSdk() throws Exception {
        // init stores the URL and the debug flag under the module's keys, and the next two lines
        // read them back.
        app.play("SensorsData.init(\"http://127.0.0.1:8106/sa\", true)");
        assertEquals("http://127.0.0.1:8106/sa", AppSpUtil.getInstance().getStringValue(SensorsDataModule.KEY_SA_URL, null));
        assertTrue(AppSpUtil.getInstance().getBoolValue(SensorsDataModule.KEY_SA_DEBUG, false));
        // There is one property of each kind. 3.0 arrives at the SDK as the Long 3, 3.5 stays a
        // Double, and the array arrives as its JSON text.
        app.play("SensorsData.track(\"order\", {\"s\": \"a\", \"n\": 3.0, \"f\": 3.5, \"a\": [1, \"x\"]})");
        waitFor(() -> tracked.containsKey("order"));
        JSONObject order = tracked.get("order");
        assertEquals("a", order.get("s"));
        assertEquals(3L, order.get("n"));
        assertEquals(3.5, order.get("f"));
        assertEquals("[1,\"x\"]", order.get("a"));
        app.play("SensorsData.trackTimerBegin(\"visit\")");
        // Ending a timer begun under the same name tracks an event of that name, carrying the
        // properties given at the end.
        app.play("SensorsData.trackTimerEnd(\"visit\", {\"page\": \"home\"})");
        waitFor(() -> tracked.containsKey("visit"));
        assertEquals("home", tracked.get("visit").get("page"));
        app.play("SensorsData.addCustomSuperProperties(\"shop\", \"s1\")");
        waitFor(() -> "s1".equals(sdk.getSuperProperties().optString("shop")));
        app.play("SensorsData.removeCustomSuperProperties(\"shop\")");
        waitFor(() -> !sdk.getSuperProperties().has("shop"));
        app.play("SensorsData.login(\"u1\")");
        waitFor(() -> "u1".equals(sdk.getLoginId()));
        app.play("SensorsData.logout()");
        // TextUtils.isEmpty is true for both null and "", so the wait ends on either form of a
        // cleared login id.
        waitFor(() -> android.text.TextUtils.isEmpty(sdk.getLoginId()));
    }

    @Test
    public void toHashMapKeepsWholeNumbersAsLongsAndArraysAsJsonText() throws Exception {
        SensorsDataModule module = (SensorsDataModule) app.bridge.getNativeModule("SensorsData");
        // Arguments.fromJson builds the bridge's native map, shaped as an argument from JavaScript
        // would arrive.
        HashMap<String, Object> map = module.toHashMap((ReadableNativeMap) Arguments.fromJson(new JSONObject(
                "{\"n\": 3.0, \"f\": 3.5, \"b\": true, \"z\": null, \"m\": {\"k\": 2.0}, \"a\": [{\"k\": 1}]}")));
        assertEquals(3L, map.get("n"));
        assertEquals(3.5, map.get("f"));
        assertEquals(true, map.get("b"));
        // A JSON null is kept as a key with a null value rather than dropped.
        assertTrue(map.containsKey("z"));
        assertNull(map.get("z"));
        // Nested maps convert the same way, so 2.0 becomes 2L.
        assertEquals(2L, ((Map<?, ?>) map.get("m")).get("k"));
        // An array becomes JSON text even when it holds maps.
        assertEquals("[{\"k\":1}]", map.get("a"));
    }
}

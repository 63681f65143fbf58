/*
 * Checks that the AMapLocation native module settles each promise with what the location and
 * search SDKs answer, and that navigation either shows a toast or sends an intent to the maps app.
 * Most steps go through AppStart.play, which takes a JavaScript-style call or an @ command and
 * returns the printed outcome lines for the test to compare. The location test also calls the
 * module directly. It then fires the module's own listener with a made-up fix, so the result does
 * not depend on a device.
 */
package com.ralrorix.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.app.AppStart;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RalroRixAMapModuleTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own AppStart and
     * launches it in launch().
     */
    private final AppStart app = new AppStart();

    @Before
    public void launch() throws Exception {
        app.launch();
    }

    @Test
    public void locationSettlesWithTheSdksAnswer() throws Exception {
        // Without the location permission the SDK answers error 12, which becomes the rejection's code.
        String answer = app.play("AMapLocation.obtainLocation()");
        // Only the prefix is compared. Passing the answer as the assertion message shows the whole
        // line when it fails.
        assertTrue(answer, answer.startsWith("AMapLocation.obtainLocation() -> rejected 12 "));
        // The module is looked up under the name the played calls use, then cast so the test can
        // reach its listener field.
        RalroRixAMapModule module = (RalroRixAMapModule) app.bridge.getNativeModule("AMapLocation");
        PromiseImpl promise = new PromiseImpl();
        module.obtainLocation(promise);
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(39.9);
        location.setCity("北京");
        module.mLocationListener.onLocationChanged(location);
        // A delta of 0 means the latitude must come back exactly as it was set.
        assertEquals(39.9, ((ReadableMap) promise.value).getDouble("latitude"), 0);
        assertEquals("北京", ((ReadableMap) promise.value).getString("city"));
    }

    @Test
    public void searchesSettleWithTheSdksAnswer() throws Exception {
        // No network here: the SDK answers other than 1000.
        assertEquals("AMapLocation.searchPOI(\"咖啡\", null, \"北京\", 1, 10) -> resolved {\"poiList\":[]}\n",
                app.play("AMapLocation.searchPOI(\"咖啡\", null, \"北京\", 1, 10)"));
        // With a category and null page arguments, the search resolves the same empty poiList as
        // with page 1 and size 10.
        assertEquals("AMapLocation.searchPOI(\"咖啡\", \"餐饮\", \"北京\", null, null) -> resolved {\"poiList\":[]}\n",
                app.play("AMapLocation.searchPOI(\"咖啡\", \"餐饮\", \"北京\", null, null)"));
        // Geocoding does not resolve empty as the POI search does: a failed SDK answer rejects
        // with code -1 and "search fail".
        assertEquals("AMapLocation.searchGeocoder(\"阜通东大街6号\", \"010\") -> rejected -1 search fail\n",
                app.play("AMapLocation.searchGeocoder(\"阜通东大街6号\", \"010\")"));
    }

    @Test
    public void theAMapAppOpensOnceInstalled() throws Exception {
        // The same call is played twice, before and after the maps package is installed.
        String nav = "AMapLocation.openAMapNav(\"app\", \"home\", \"116.4\", \"39.9\", 0, 2)";
        // Without the package, only a toast is printed and no intent is sent.
        assertEquals("toast 请安装高德地图客户端\n", app.play(nav));
        app.play("@install com.autonavi.minimap");
        // Tracing the arguments: the first becomes sourceApplication, the second poiname, the
        // fourth lat and the third lon, then dev 0 and style 2. The intent is bound to the maps
        // package.
        assertEquals("intent androidamap://navi?sourceApplication=app&poiname=home&lat=39.9&lon=116.4&dev=0&style=2#Intent;package=com.autonavi.minimap;end\n",
                app.play(nav));
        // Here sourceApplication is the app's own package, not an argument, and the keyword 咖啡 is
        // URL-encoded into the URI.
        assertEquals("intent androidamap://poi?sourceApplication=com.sample.delivery.app.prod&keywords=%E5%92%96%E5%95%A1#Intent;package=com.autonavi.minimap;end\n",
                app.play("AMapLocation.openAMapPoi(\"咖啡\")"));
    }
}

/*
 * Bridges JavaScript to SplashScreen: the module registered as SplashScreen exposes hide, which
 * closes the launch dialog.
 */
package com.ralrorix.common.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ralrorix.common.util.SplashScreen;

/**
 * Lets JavaScript hide the launch screen that SplashScreen.show put up.
 */
public class SplashScreenModule extends ReactContextBaseJavaModule {
    public SplashScreenModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * ReactMethod exposes this to JavaScript; it runs on the native modules thread, which is why
     * SplashScreen.hide posts its work to the main thread.
     */
    @ReactMethod
    public void hide() {
        SplashScreen.hide();
    }

    @Override
    public String getName() {
        return "SplashScreen";
    }
}

/*
 * Answers whether the AMap app's package is installed by asking the package manager; the check is
 * static, so native code can call it without a module instance.
 */
package com.ralrorix.common.module;

import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The module for app tools; it tells whether the AMap app is installed.
 */
public class AppToolModule extends ReactContextBaseJavaModule {
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public AppToolModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public static boolean isAMapClientAvailable(Context context) {
        try {
            // Flags 0 asks for no extra detail, since only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(AMAP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public String getName() {
        return "AppTool";
    }
}

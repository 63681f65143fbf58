/*
 * A native module that declares only its constructor and getName; JavaScript reaches it under the
 * name AppSafe.
 */
package com.ralrorix.common.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The module for the app's safety checks.
 */
public class AppSafeModule extends ReactContextBaseJavaModule {
    public AppSafeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AppSafe";
    }
}

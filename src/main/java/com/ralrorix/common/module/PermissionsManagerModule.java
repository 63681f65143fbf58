/*
 * A native module that declares only its constructor and getName; JavaScript finds it as
 * PermissionsManager.
 */
package com.ralrorix.common.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The module for runtime permissions.
 */
public class PermissionsManagerModule extends ReactContextBaseJavaModule {
    public PermissionsManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PermissionsManager";
    }
}

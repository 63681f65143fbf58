/*
 * A native module that declares only its constructor and getName; JavaScript finds it as
 * ConfigStorage.
 */
package com.ralrorix.common.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The module for the app's stored configuration.
 */
public class ConfigStorageModule extends ReactContextBaseJavaModule {
    public ConfigStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ConfigStorage";
    }
}

/*
 * A native module that declares only its constructor and getName; JavaScript finds it as
 * RalroRixLoading.
 */
package com.ralrorix.common.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The loading indicator's module.
 */
public class RalroRixLoadingModule extends ReactContextBaseJavaModule {
    public RalroRixLoadingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RalroRixLoading";
    }
}

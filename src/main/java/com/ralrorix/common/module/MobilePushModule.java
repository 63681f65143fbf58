/*
 * A native module that JavaScript finds as MobilePush; its constructor is private, so instances
 * come only from init.
 */
package com.ralrorix.common.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The push module for JavaScript; its factory is init.
 */
public class MobilePushModule extends ReactContextBaseJavaModule {
    private MobilePushModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Each call returns a new instance bound to the given context; nothing is cached.
     */
    public static MobilePushModule init(ReactApplicationContext reactContext) {
        return new MobilePushModule(reactContext);
    }

    @Override
    public String getName() {
        return "MobilePush";
    }
}

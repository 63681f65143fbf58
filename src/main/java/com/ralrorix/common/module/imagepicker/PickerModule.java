/*
 * A native module that declares only its constructor and getName; JavaScript finds it as
 * ImagePicker, not PickerModule.
 */
package com.ralrorix.common.module.imagepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The image picker's module.
 */
public class PickerModule extends ReactContextBaseJavaModule {
    public PickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImagePicker";
    }
}

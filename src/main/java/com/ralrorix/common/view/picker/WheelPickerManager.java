/*
 * Lets JavaScript render a WheelPicker backed by Android's NumberPicker; no range or values are
 * set here, so the widget keeps its defaults.
 */
package com.ralrorix.common.view.picker;

import android.widget.NumberPicker;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Makes the wheel picker's view.
 */
public class WheelPickerManager extends SimpleViewManager<NumberPicker> {
    @Override
    public String getName() {
        return "WheelPicker";
    }

    @Override
    protected NumberPicker createViewInstance(ThemedReactContext reactContext) {
        return new NumberPicker(reactContext);
    }
}

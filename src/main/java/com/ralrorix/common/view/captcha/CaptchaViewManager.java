/*
 * Lets JavaScript render a CaptchaView, which is a plain ImageView; no properties are mapped here.
 */
package com.ralrorix.common.view.captcha;

import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Makes the captcha image's view.
 */
public class CaptchaViewManager extends SimpleViewManager<ImageView> {
    @Override
    public String getName() {
        return "CaptchaView";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}

/*
 * Lets JavaScript render a PhotoView, a plain ImageView with no properties mapped here; its
 * constructor takes a ReactApplicationContext, the form in which native modules are built.
 */
package com.ralrorix.common.view.photoview;

import android.widget.ImageView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Makes the photo view; it is registered as a native module too.
 */
public class PhotoViewManager extends SimpleViewManager<ImageView> {
    public PhotoViewManager(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "PhotoView";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}

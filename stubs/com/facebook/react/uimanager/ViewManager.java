// Stand-in for React Native: makes the native view of a JavaScript component of its name. It is a
// native module too.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.NativeModule;

public abstract class ViewManager<T extends View, C> implements NativeModule {
    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /**
     * Only calls createViewInstance. React Native's createView also sets up the view's event
     * emitters.
     */
    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }
}

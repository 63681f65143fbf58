/*
 * Lets JavaScript render an AutoHeightWebView as a plain Android WebView; this class applies no
 * settings and no sizing logic.
 */
package com.ralrorix.common.view.webview;

import android.webkit.WebView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Makes the web view that JavaScript sizes to its content.
 */
public class AutoHeightWebViewManager extends SimpleViewManager<WebView> {
    @Override
    public String getName() {
        return "AutoHeightWebView";
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        return new WebView(reactContext);
    }
}

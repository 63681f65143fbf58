// Stand-in for React Native: a view manager whose views need no layout of their own.
package com.facebook.react.uimanager;

import android.view.View;

/**
 * The shadow node type is Void here, not LayoutShadowNode as in React Native.
 */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Void> {
}

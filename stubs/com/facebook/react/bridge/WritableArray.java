// Stand-in for React Native's bridge: a JavaScript array that native code fills.
package com.facebook.react.bridge;

/**
 * Only pushMap here. React Native's array also pushes strings, numbers and arrays.
 */
public interface WritableArray extends ReadableArray {
    void pushMap(ReadableMap map);
}

// Stand-in for React Native's bridge: a JavaScript object that native code fills.
package com.facebook.react.bridge;

/**
 * Lacks putBoolean, putNull and putMap, which React Native's map has.
 */
public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putArray(String key, ReadableArray value);
}

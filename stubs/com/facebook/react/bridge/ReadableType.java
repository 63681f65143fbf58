// Stand-in for React Native's bridge: the JavaScript type of a value in a map or an array.
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}

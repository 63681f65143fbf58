// Stand-in for React Native's bridge (its JNI libraries load on no JVM): a module that JavaScript reaches by name.
package com.facebook.react.bridge;

public interface NativeModule {
    /**
     * React Native's NativeModule declares more methods, such as initialize.
     */
    String getName();
}

// Stand-in for React Native's bridge: a JavaScript array handed to native code.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Only toArrayList here. React Native's array can also be read by index.
 */
public interface ReadableArray {
    ArrayList<Object> toArrayList();
}

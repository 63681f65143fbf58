// Stand-in for React Native's bridge: a JavaScript array as a Java list.
package com.facebook.react.bridge;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * This array can be written to here. In React Native only WritableNativeArray has pushMap.
 */
public class ReadableNativeArray implements WritableArray {
    private final List<Object> mValues = new ArrayList<>();

    void add(Object value) {
        mValues.add(value);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mValues) {
            list.add(Arguments.toJava(value));
        }
        return list;
    }

    @Override
    public void pushMap(ReadableMap map) {
        add(map);
    }

    @Override
    public String toString() {
        return new JSONArray(toArrayList()).toString();
    }
}

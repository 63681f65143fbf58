// Stand-in for React Native's bridge: makes maps and arrays, and turns JSON into them as the bridge does
// with what JavaScript passes.
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

public class Arguments {
    public static WritableMap createMap() {
        return new ReadableNativeMap();
    }

    public static WritableArray createArray() {
        return new ReadableNativeArray();
    }

    /** A value parsed by org.json as the bridge hands it over: objects and arrays become native ones. */
    public static Object fromJson(Object json) {
        if (json instanceof JSONObject) {
            ReadableNativeMap map = new ReadableNativeMap();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            ReadableNativeArray array = new ReadableNativeArray();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                array.add(fromJson(((JSONArray) json).opt(i)));
            }
            return array;
        }
        // Numbers keep org.json's type here, such as Integer for 1 and Double for 3.5. React
        // Native's bridge hands every JavaScript number over as a Double.
        return json == JSONObject.NULL ? null : json;
    }

    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        return value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        }
        if (value instanceof Boolean) {
            return ReadableType.Boolean;
        }
        if (value instanceof Number) {
            return ReadableType.Number;
        }
        if (value instanceof String) {
            return ReadableType.String;
        }
        return value instanceof ReadableMap ? ReadableType.Map : ReadableType.Array;
    }
}

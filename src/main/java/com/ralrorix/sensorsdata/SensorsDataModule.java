/*
 * Bridges JavaScript analytics calls into SensorsDataAPI under the module name "SensorsData", plus
 * static helpers for the host app's startup. init only stores the server URL and debug flag
 * through AppSpUtil and sets isInit. Each instance method then forwards events, timers, super
 * properties or login to the shared SDK instance, and drops the call until init has run. initSA
 * reads the stored values back, so a URL saved by init is used the next time initSA runs.
 * autoTrack and setSuperProperties configure the shared instance, and toHashMap turns bridge maps
 * into plain maps for JSONObject.
 */
package com.ralrorix.sensorsdata;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeMap;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;
import com.ralrorix.common.util.AppSpUtil;
import com.ralrorix.common.util.AppUtil;
import com.ralrorix.common.util.MacUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataModule extends ReactContextBaseJavaModule {
    public static final String TAG = "SensorsDataModule";
    public static final String KEY_SA_URL = "key_sa_url";
    public static final String KEY_SA_CONFIG_URL = "key_sa_config_url";
    public static final String KEY_SA_DEBUG = "key_sa_debug";
    public static final String KEY_APP_DOWNLOAD_SOURCE = "key_app_download_source";
    private static SensorsDataModule mInstance;

    public SensorsDataModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Held per module instance and not persisted, so calls are ignored until JavaScript calls init
     * in this instance, even if initSA has already set up the SDK.
     */
    private boolean isInit = false;

    @ReactMethod
    public void init(String saUrl, boolean saDebug) {
        isInit = false;
        // Each call overwrites the stored values; the SDK itself is not touched here.
        AppSpUtil.getInstance().setStringValue(KEY_SA_URL, saUrl);
        AppSpUtil.getInstance().setBoolValue(KEY_SA_DEBUG, saDebug);
        isInit = true;
    }

    @ReactMethod
    public void track(String eventName, ReadableMap map) {
        if (isInit) {
            try {
                JSONObject jsonObject = null;
                if (map != null) {
                    // The cast expects the bridge's native map class; any failure in conversion or
                    // tracking is caught below and the event is dropped.
                    HashMap<String, Object> hashMap = toHashMap((ReadableNativeMap) map);
                    jsonObject = new JSONObject(hashMap);
                }
                // A null jsonObject means the event is sent without custom properties.
                SensorsDataAPI.sharedInstance(getReactApplicationContext()).track(eventName, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void trackTimerBegin(String eventName) {
        if (isInit) {
            try {
                SensorsDataAPI.sharedInstance(getReactApplicationContext()).trackTimerBegin(eventName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void trackTimerEnd(String eventName, ReadableMap map) {
        if (isInit) {
            try {
                JSONObject jsonObject = null;
                if (map != null) {
                    HashMap<String, Object> hashMap = toHashMap((ReadableNativeMap) map);
                    jsonObject = new JSONObject(hashMap);
                }
                SensorsDataAPI.sharedInstance(getReactApplicationContext()).trackTimerEnd(eventName, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @ReactMethod
    public void addCustomSuperProperties(String key, String value) {
        if (isInit) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Registers one string-valued property per call.
                jsonObject.put(key, value);
                SensorsDataAPI.sharedInstance(getReactApplicationContext()).registerSuperProperties(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @ReactMethod
    public void removeCustomSuperProperties(String key) {
        if (isInit) {
            try {
                SensorsDataAPI.sharedInstance(getReactApplicationContext()).unregisterSuperProperty(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void login(String loginId) {
        if (isInit) {
            // Unlike the other methods, login and logout have no try block, so SDK exceptions
            // propagate to the bridge.
            SensorsDataAPI.sharedInstance(getReactApplicationContext()).login(loginId);
        }
    }

    @ReactMethod
    public void logout() {
        if (isInit) {
            SensorsDataAPI.sharedInstance(getReactApplicationContext()).logout();
        }
    }

    /**
     * With debugUrl true the passed URL is used as is. Otherwise a URL stored by init takes
     * precedence, and the passed saUrl is only the fallback. The debug flag is always read from
     * storage, with the argument as its default.
     */
    public static void initSA(Context context, String saUrl, boolean saDebug, boolean debugUrl) {
        if (!debugUrl) {
            saUrl = AppSpUtil.getInstance().getStringValue(KEY_SA_URL, saUrl);
        }
        saDebug = AppSpUtil.getInstance().getBoolValue(KEY_SA_DEBUG, saDebug);
        Log.v(TAG, "init>>" + saUrl);
        // saDebug selects DEBUG_ONLY; otherwise debugging is off.
        SensorsDataAPI.sharedInstance(context, saUrl, saDebug ? SensorsDataAPI.DebugMode.DEBUG_ONLY : SensorsDataAPI.DebugMode.DEBUG_OFF);
        Log.i(TAG, "saUrl>>" + saUrl);
    }

    public static void autoTrack(Context context) {
        // Only app start and app end are enabled for automatic collection.
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);//开启$AppStart事件
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);//开启$AppEnd事件
        // With a null context the list is built but nothing is enabled.
        if (context != null) {
            SensorsDataAPI.sharedInstance(context).enableAutoTrack(eventTypeList);//可以一次性开启多个自动采集
            SensorsDataAPI.sharedInstance(context).enableReactNativeAutoTrack();
        }
    }


    public static void setSuperProperties(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject superProperties = SensorsDataAPI.sharedInstance().getSuperProperties();
            // When no super properties exist yet, none of the location, ip or clientTime
            // placeholders are added; only the carrier and device fields below are registered.
            if (superProperties != null) {
                Log.d(TAG, "JSONObject>>" + superProperties.toString());
                // Placeholders are added only for missing keys, so a value already registered is
                // not replaced by the empty default.
                if (!superProperties.has("country")) {
                    jsonObject.put("country", "");
                }
                if (!superProperties.has("province")) {
                    jsonObject.put("province", "");
                }
                if (!superProperties.has("city")) {
                    jsonObject.put("city", "");
                }
                if (!superProperties.has("longitude")) {
                    jsonObject.put("longitude", "");
                }
                if (!superProperties.has("latitude")) {
                    jsonObject.put("latitude", "");
                }
                if (!superProperties.has("ip")) {
                    jsonObject.put("ip", "");
                }
                if (!superProperties.has("clientTime")) {
                    // Milliseconds since the epoch, set only the first time because later calls
                    // find the key already present.
                    jsonObject.put("clientTime", System.currentTimeMillis());
                }
            }
            // The carrier is read only when READ_PHONE_STATE is granted; without it, or on any
            // exception, an empty string is registered.
            if (SensorsDataUtils.checkHasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String operator = manager.getSubscriberId();
                    String carrier = SensorsDataUtils.getCarrier(context);
                    jsonObject.put("$carrier", carrier);
                } catch (Exception e) {
                    jsonObject.put("$carrier", "");
                    e.printStackTrace();
                }
            } else {
                jsonObject.put("$carrier", "");
            }
            String mac = MacUtils.getMac();
            String imei = AppUtil.getIMEI(context);
            String imsi = AppUtil.getIMSI(context);
            String appName = AppUtil.getAppName(context);
            String wifiMac = AppUtil.NET_STATE_CHANGE.getWifiMac();

            // idfa is always registered empty here.
            jsonObject.put("idfa", "");
            // Null values become empty strings, so every key is present in the registered object.
            jsonObject.put("mac", mac == null ? "" : mac);
            jsonObject.put("imei", imei == null ? "" : imei);
            jsonObject.put("imsi", imsi == null ? "" : imsi);
            jsonObject.put("$app_name", appName == null ? "" : appName);
            jsonObject.put("wifi_mac", wifiMac == null ? "" : wifiMac);
            // Falls back to "official" when no download source has been stored.
            jsonObject.put("download_source", AppSpUtil.getInstance().getStringValue(KEY_APP_DOWNLOAD_SOURCE, "official"));

            Log.v(TAG, "default supper properties>>" + jsonObject.toString());
            SensorsDataAPI.sharedInstance(context).registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks each key and copies the value by its bridge type, recursing into nested maps, so the
     * result can be wrapped in a JSONObject.
     */
    public HashMap<String, Object> toHashMap(ReadableNativeMap readableMap) {
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        HashMap<String, Object> hashMap = new HashMap<>();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                case Null:
                    hashMap.put(key, null);
                    break;
                case Boolean:
                    hashMap.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // The bridge delivers every number as a double. Whole values are stored as
                    // Long and fractional ones as Double: 3.0 gives longValue 3, equal to 3.0, so
                    // 3L is stored; 2.5 gives longValue 2, not equal, so 2.5 stays a Double.
                    double value = readableMap.getDouble(key);
                    BigDecimal bigDecimal = new BigDecimal(value);
                    Log.v(TAG, "long>>" + bigDecimal.longValue() + ",double>>" + bigDecimal.doubleValue() + ",is same>>" + (bigDecimal.doubleValue() == bigDecimal.longValue()));
                    if (bigDecimal.doubleValue() == bigDecimal.longValue()) {
                        hashMap.put(key, bigDecimal.longValue());
                    } else {
                        hashMap.put(key, value);
                    }
                    break;
                case String:
                    hashMap.put(key, readableMap.getString(key));
                    break;
                case Map:
                    hashMap.put(key, toHashMap(readableMap.getMap(key)));
                    break;
                case Array:
                    // Arrays are stored as their JSON text rather than as a nested array, so the
                    // event property is a string.
                    hashMap.put(key, new JSONArray(readableMap.getArray(key).toArrayList()).toString());
                    break;
                default:
                    // Thrown for any type without a case; in track and trackTimerEnd it is caught
                    // there and the event is dropped.
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
        return hashMap;
    }

    @Override
    public String getName() {
        return "SensorsData";
    }
}

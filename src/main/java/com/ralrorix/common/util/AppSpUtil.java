/*
 * A process-wide wrapper over one private SharedPreferences file; init must run before
 * getInstance, which returns null until then.
 */
package com.ralrorix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, kept in SharedPreferences. init runs once in MainApplication.onCreate.
 */
public class AppSpUtil {
    private static final String SP_NAME = "app_sp";
    private static AppSpUtil mInstance;
    private final SharedPreferences mSp;

    private AppSpUtil(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept, so the preferences never hold on to an activity; a
        // second init replaces the instance but opens the same file.
        mInstance = new AppSpUtil(context.getApplicationContext());
    }

    public static AppSpUtil getInstance() {
        return mInstance;
    }

    public void setStringValue(String key, String value) {
        // apply returns at once and writes to disk in the background; reads in this process see
        // the new value immediately.
        mSp.edit().putString(key, value).apply();
    }

    public void setBoolValue(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public boolean getBoolValue(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }
}

/*
 * Two parts share the static target fields: setOpenMessageActivity records the activity to open,
 * and openMessageIntent, called by JPushReceiver, builds the intent for it from a tapped
 * notification. init starts the JPush SDK.
 */
package com.ralrorix.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.ralrorix.common.push.PushBuilder;

/**
 * Sets JPush up, and names the activity that a tapped notification opens (JPushReceiver opens it).
 */
public class JPushBuilder implements PushBuilder {
    private static String sOpenPackageName;
    private static String sOpenClassName;

    public static void setOpenMessageActivity(String packageName, String className) {
        sOpenPackageName = packageName;
        sOpenClassName = className;
    }

    /** The intent that opens the named activity with the notification's extras, or null before it is named. */
    static Intent openMessageIntent(Intent notification) {
        // Until setOpenMessageActivity runs there is no target, so a tap opens nothing.
        if (sOpenClassName == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(sOpenPackageName, sOpenClassName);
        intent.replaceExtras(notification);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP closes any
        // activities above an existing instance. Together the two flags are 0x14000000.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void init(Context context) {
        JPushInterface.init(context);
    }
}

/*
 * Keeps the app's chosen PushBuilder in a static field; each init call replaces the one stored
 * before.
 */
package com.ralrorix.common.push;

import android.content.Context;

/**
 * Holds the push service that the app set up.
 */
public class PushUtil {
    private static PushBuilder sPushBuilder;

    public static void init(Context context, PushBuilder pushBuilder) {
        sPushBuilder = pushBuilder;
    }
}

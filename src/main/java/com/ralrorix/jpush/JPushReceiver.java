/*
 * Reacts only to JPush's notification-opened broadcast and ignores every other action. On a tap it
 * asks JPushBuilder for the target intent and starts it, doing nothing when no target was set.
 */
package com.ralrorix.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Hears JPush's broadcasts: a tapped notification opens the activity that JPushBuilder names.
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open = JPushBuilder.openMessageIntent(intent);
            if (open != null) {
                context.startActivity(open);
            }
        }
    }
}

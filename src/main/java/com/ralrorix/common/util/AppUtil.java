/*
 * Static getters for device and app facts, each wrapped so that any exception, such as a missing
 * permission or an absent service, yields null instead of reaching the caller.
 */
package com.ralrorix.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

/**
 * Device and app facts. Each gives null where the device or a missing permission withholds it.
 */
public class AppUtil {
    /**
     * One shared instance, so callers read the Wi-Fi MAC through AppUtil.NET_STATE_CHANGE.
     */
    public static final NetStateChange NET_STATE_CHANGE = new NetStateChange();

    public static String getIMEI(Context context) {
        try {
            // getSystemService gives null on a device without telephony; the call on it then
            // throws, and the catch returns null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getIMSI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        try {
            // getApplicationLabel gives the manifest label as a CharSequence, converted here to a
            // String.
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The Wi-Fi side of the network state. */
    public static class NetStateChange {
        /** The MAC of the Wi-Fi interface, or null where there is none. */
        public String getWifiMac() {
            try {
                // getByName returns null when there is no wlan0 interface, and format turns that
                // into null.
                return MacUtils.format(NetworkInterface.getByName("wlan0"));
            } catch (Exception e) {
                return null;
            }
        }
    }
}

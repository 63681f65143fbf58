/*
 * Formats network interfaces' hardware addresses as lowercase, colon-separated hex; getMac scans
 * every interface, and AppUtil reads wlan0 through format.
 */
package com.ralrorix.common.util;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * MAC addresses read from the network interfaces, since Android hides them from WifiInfo.
 */
public class MacUtils {

    /** The first hardware address of the device's interfaces, or null where it has none. */
    public static String getMac() {
        try {
            // Interfaces come in the order the system lists them; the first one with a non-empty
            // address wins, and any exception ends the scan with null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String mac = format(networkInterface);
                if (mac != null) {
                    return mac;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The interface's hardware address as "aa:bb:cc:dd:ee:ff", or null where it has none. */
    static String format(NetworkInterface networkInterface) throws Exception {
        byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
        if (address == null || address.length == 0) {
            return null;
        }
        StringBuilder mac = new StringBuilder();
        for (byte b : address) {
            // The colon goes before every byte but the first; %02x treats a negative byte as
            // unsigned, so the bytes {0x0a, -1} give "0a:ff".
            mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
        }
        return mac.toString();
    }
}

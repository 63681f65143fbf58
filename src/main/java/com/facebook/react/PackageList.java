/*
 * Supplies the React packages the host registers, built fresh on each call in a fixed order: the
 * shared RalroRix package, then AMap, QR code and Sensors Data.
 */
package com.facebook.react;

import com.ralrorix.amap.AMapPackage;
import com.ralrorix.common.RalroRixReactPackage;
import com.ralrorix.qrcode.QRCodePackage;
import com.ralrorix.sensorsdata.SensorsDataPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's packages, in the place of the list that React Native's autolinking generates.
 */
public class PackageList {
    private final ReactNativeHost reactNativeHost;

    public PackageList(ReactNativeHost reactNativeHost) {
        this.reactNativeHost = reactNativeHost;
    }

    public ArrayList<ReactPackage> getPackages() {
        // Arrays.asList is fixed-size, so copying it into an ArrayList lets the caller add or
        // remove packages.
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new RalroRixReactPackage(),
                new AMapPackage(),
                new QRCodePackage(),
                new SensorsDataPackage()
        ));
    }
}

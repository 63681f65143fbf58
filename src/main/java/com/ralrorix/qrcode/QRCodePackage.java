/*
 * Registers QRCodeModule, and no views, with React Native; each createNativeModules call builds a
 * new list holding a new module for the given context.
 */
package com.ralrorix.qrcode;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ralrorix.qrcode.module.QRCodeModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates a new QRCodeModule for each ReactApplicationContext.
 */
public class QRCodePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new QRCodeModule(reactApplicationContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // An immutable empty list, because this package adds no view managers.
        return Collections.emptyList();
    }
}

/*
 * Supplies React Native with this library's native modules and view managers when the package is
 * registered with the host. createNativeModules builds a fresh list of ten module instances from
 * the React context, and createViewManagers builds four view managers, of which only
 * PhotoViewManager takes the context.
 */
package com.ralrorix.common;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ralrorix.common.module.AppSafeModule;
import com.ralrorix.common.module.AppToolModule;
import com.ralrorix.common.module.ConfigStorageModule;
import com.ralrorix.common.module.MobilePushModule;
import com.ralrorix.common.module.PermissionsManagerModule;
import com.ralrorix.common.module.RNDeviceModule;
import com.ralrorix.common.module.SplashScreenModule;
import com.ralrorix.common.module.RalroRixLoadingModule;
import com.ralrorix.common.module.imagepicker.PickerModule;
import com.ralrorix.common.view.captcha.CaptchaViewManager;
import com.ralrorix.common.view.photoview.PhotoViewManager;
import com.ralrorix.common.view.picker.WheelPickerManager;
import com.ralrorix.common.view.webview.AutoHeightWebViewManager;

import java.util.ArrayList;
import java.util.List;

public class RalroRixReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new instances rather than reusing earlier ones.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RalroRixLoadingModule(reactContext));
        // PhotoViewManager is added here as a native module and again, as a separate instance, in
        // createViewManagers.
        modules.add(new PhotoViewManager(reactContext));
        // Obtained through the static init factory, unlike the other entries, which are built with
        // constructors.
        modules.add(MobilePushModule.init(reactContext));
        modules.add(new ConfigStorageModule(reactContext));
        modules.add(new RNDeviceModule(reactContext));
        modules.add(new AppToolModule(reactContext));
        modules.add(new SplashScreenModule(reactContext));
        modules.add(new PermissionsManagerModule(reactContext));
        modules.add(new AppSafeModule(reactContext));
        modules.add(new PickerModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The list order here is the order in which the managers are handed to the host.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new PhotoViewManager(reactContext));
        viewManagers.add(new AutoHeightWebViewManager());
        viewManagers.add(new CaptchaViewManager());
        viewManagers.add(new WheelPickerManager());
        return viewManagers;
    }
}

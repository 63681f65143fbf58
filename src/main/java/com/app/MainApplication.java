/*
 * Process entry point that owns the one ReactNativeHost and initializes the SDKs at startup. The
 * host adds the payment package to the auto-linked packages, takes the JavaScript bundle path from
 * CodePush and enables developer support only when DEBUG. onCreate loads native libraries first,
 * then sets up storage, push, analytics and crash/upgrade reporting, naming MainActivity as the
 * screen that push messages open.
 */
package com.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.app.pay.PayPackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.ralrorix.common.push.PushBuilder;
import com.ralrorix.common.push.PushUtil;
import com.ralrorix.common.util.AppSpUtil;
import com.ralrorix.jpush.JPushBuilder;
import com.ralrorix.sensorsdata.SensorsDataModule;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Returned by getReactNativeHost, so every React activity shares this single host and its React
   * instance.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      return BuildConfig.DEBUG;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      @SuppressWarnings("UnnecessaryLocalVariable")
      List<ReactPackage> packages = new PackageList(this).getPackages();
      // PayPackage is added by hand, exposing the UnifyPayManager module to JavaScript.
      packages.add(new PayPackage());
      return packages;
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }

    @Nullable
    @Override
    protected String getJSBundleFile() {
      // Letting CodePush supply the path means a downloaded update bundle can replace the packaged
      // one.
      return CodePush.getJSBundleFile();
    }
  };

   @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate can load classes from secondary dex
        // files.
        MultiDex.install(this);
    }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader must be ready before any React native code loads.
    SoLoader.init(this, /* native exopackage */ false);
    initializeFlipper(this);
    AppSpUtil.init(this);
    // Uses the application ID and MainActivity's class name so a tapped push message opens this
    // activity.
    JPushBuilder.setOpenMessageActivity(BuildConfig.APPLICATION_ID, MainActivity.class.getName());

    PushBuilder pushBuilder = new JPushBuilder();
    pushBuilder.init(this);
    // The builder is initialized before PushUtil receives it.
    PushUtil.init(this,pushBuilder);
    JPushInterface.initCrashHandler(this);
    SoLoader.init(this, /* native exopackage */ false);

    SensorsDataModule.initSA(this, BuildConfig.SA_URL, BuildConfig.DEBUG, BuildConfig.USE_DEFAULT_SA);
    SensorsDataModule.autoTrack(this);
    SensorsDataModule.setSuperProperties(this);
    // Set before Bugly.init so the setting is in place when Bugly starts.
    Beta.enableHotfix = false;
    Bugly.init(this, BuildConfig.buglyAppId, BuildConfig.DEBUG);
  }

  private static void initializeFlipper(Context context) {
  }
}

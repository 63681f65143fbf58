/*
 * Hosts the React Native "app" component in an activity whose delegate wraps the root in a
 * gesture-handling view and passes build flags to JavaScript as initial props. On create it shows
 * a splash screen before the superclass builds the React view, then starts an upgrade check,
 * obtains the payment plugin for this activity and installs a default push notification style. The
 * system font scale is overridden: getResources resets any scale other than 1 on each call, and
 * onConfigurationChanged triggers that reset before passing the change on.
 */
package com.app;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.tencent.bugly.beta.Beta;
import com.ralrorix.common.util.SplashScreen;

public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    // Must match the name the JavaScript side registers, or the delegate finds no component to
    // render.
    return "app";
  }


  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new MyReactActivityDelegate();
  }

  public class MyReactActivityDelegate extends ReactActivityDelegate {
    public MyReactActivityDelegate() {
      // Takes the outer activity's component name, so the delegate and the activity agree on
      // "app".
      super(MainActivity.this, MainActivity.this.getMainComponentName());
    }

    @Override
    protected ReactRootView createRootView() {
      // The gesture-handler root view is needed for that library's touch handling in JavaScript.
      return new RNGestureHandlerEnabledRootView(MainActivity.this);
    }
    @Override
    @Nullable
    protected Bundle getLaunchOptions() {
      // These become the root component's initial props, so the keys must match what JavaScript
      // reads; with the release build this gives hostKey "PROD", isCanChangeEvn false, isShowEvn
      // true, flavor "PROD".
      Bundle initialProperties = new Bundle();
      initialProperties.putString("hostKey", BuildConfig.hostKey);
      initialProperties.putBoolean("isCanChangeEvn", BuildConfig.isCanChangeEvn);
      initialProperties.putBoolean("isShowEvn", BuildConfig.isShowEvn);
      initialProperties.putString("flavor", BuildConfig.FLAVOR);
      return initialProperties;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so the splash appears before the React content view is set.
    SplashScreen.show(this,R.style.SplashScreen);
    super.onCreate(savedInstanceState);
    Beta.checkUpgrade(false, false);
    UnifyPayPlugin.getInstance(this);
    setPushBuilder();
  }

  private void setPushBuilder() {
    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
    // Auto-cancel removes the notification when it is tapped; show-lights enables the notification
    // light.
    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
    builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
    // Registered as the default, so push notifications that name no other builder use these flags.
    JPushInterface.setDefaultPushNotificationBuilder(builder);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Passing to super lets ReactActivity forward the result to the React instance, where
    // PayModule's listener receives the cloud-pay outcome.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Called for its side effect: getResources resets the scale before super handles the
            // change; any exception is printed rather than crashing the activity.
            if (newConfig.fontScale != 1)//非默认值  
                getResources();
            super.onConfigurationChanged(newConfig);
        } catch (Exception ex) {
          ex.printStackTrace();

        }

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Compares against exactly 1; a system scale of 1.3, for example, is reset so text renders
        // at 1.0.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认  
            // Updates the shared Resources in place, so later calls see scale 1 and skip this
            // branch.
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

  /**
   * Emits to listeners registered on RCTDeviceEventEmitter under eventName; the context must
   * already have a running JavaScript instance.
   */
  private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
    reactContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, params);
  }
}

package com.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sample.delivery.app.prod";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "PROD";
  public static final int VERSION_CODE = 62;
  public static final String VERSION_NAME = "1.0.3";
  public static final String hostKey = "PROD";
  public static final boolean isCanChangeEvn = false;
  public static final boolean isShowEvn = true;
  public static final String SA_URL = "";
  public static final String buglyAppId = "YOUR_BUGLY_APP_ID";
  public static final boolean USE_DEFAULT_SA = true;
  public static final String codePushServerUrl = "https://codepush.appcenter.ms/";
}

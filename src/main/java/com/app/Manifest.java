package com.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Prefixed with APPLICATION_ID, so changing the application id changes this permission name.
     */
    public static final String JPUSH_MESSAGE = "com.sample.delivery.app.prod.permission.JPUSH_MESSAGE";
  }
}

package com.draverel.slots.casino.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.draverel.slots.casino.android";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.37.0";
  public static final int VERSION_CODE = 2600;
}

package com.velvenix.phonelive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final boolean IS_APP_DEBUG = false;
  public static final boolean IS_LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.velvenix.phonelive";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 230;
  public static final String VERSION_NAME = "2.3.0";
}

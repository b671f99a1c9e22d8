package com.altarel.plantsnapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.altarel.plantsnapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "plantsnapp";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "2.0.7";
}

package com.ixvonex.extractor.dex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.ixvonex.extractor.dex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.ixvonex.extractor.dex";
  // Fields from build type: release
  public static final String jar_versionName = "1.1.0.3";
  public static final int jar_versionCode = 1103;
}

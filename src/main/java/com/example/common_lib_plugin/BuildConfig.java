package com.example.common_lib_plugin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.common_lib_plugin";
  public static final String BUILD_TYPE = "release";
}

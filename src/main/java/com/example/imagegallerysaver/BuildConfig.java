package com.example.imagegallerysaver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.imagegallerysaver";
  public static final String BUILD_TYPE = "release";
}

package com.example.lib_login_txoauth_plugin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.lib_login_txoauth_plugin";
  public static final String LIBRARY_CHANNEL = "yy";
  public static final String BUILD_TYPE = "release";
}

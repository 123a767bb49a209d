package org.dranetix.com.vivo.identifier;

public final class BuildConfig {
    public static final boolean ENABLE_DEBUG = false;
    public static final String PACKAGE_NAME = "com.vivo.identifier";
    public static final String VERSION_SUFFIX = "";
    public static final int VERSION_CODE = 13;
    public static final String BUILD_TYPE = "release";
    public static final String JAR_NAME = "1.0.0.12.jar";
}

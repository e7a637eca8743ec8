package com.baidu.navisdk.api.common.imageloader;

public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.baidu.navisdk.api.common.imageloader";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "glide4";
    public static final String LIBRARY_PACKAGE_NAME = "com.baidu.navisdk.api.common.imageloader";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}

package com.pelsaria.customer;

/**
 * Build configuration constants.
 */
public final class BuildConfig {

    /**
     * App Package
     */
    public static final String APPLICATION_ID = "com.pelsaria.customer";

    /**
     * Build type
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Debug
     */
    public static final boolean DEBUG = false;

    /**
     * Code Version
     */
    public static final int VERSION_CODE = 34;

    /**
     * App Version
     */
    public static final String VERSION_NAME = "3.4";

}

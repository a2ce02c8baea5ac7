/*
 * Holds process-wide SDK settings in static fields: the application context, app key and secret,
 * baodian secret, sub app key and the TOP environment. The environment starts as ONLINE and every
 * other value starts null. Values are read and written through plain static getters and setters
 * with no checks, so a getter called before its setter returns null (or ONLINE for the
 * environment).
 */
package com.de.aligame.core.mc.global;

import galritix.TopEnvironment;

import android.content.Context;

public class McConfig {
    /**
     * McReceiver skips its network and account work while this is still null, so it must be set
     * before broadcasts are to take effect.
     */
    private static Context globalContext = null;

    private static String appKey = null;

    private static String appSecret = null;

    private static TopEnvironment envConfig = TopEnvironment.ONLINE;

    private static String baodianSecret = null;

    private static String subAppKey = null;

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getBaodianSecret() {
        return baodianSecret;
    }

    public static TopEnvironment getEnvConfig() {
        return envConfig;
    }

    public static Context getGlobalContext() {
        return globalContext;
    }

    public static String getSubAppKey() {
        return subAppKey;
    }

    public static void setAppKey(String appKey) {
        McConfig.appKey = appKey;
    }

    public static void setAppSecret(String appSecret) {
        McConfig.appSecret = appSecret;
    }

    public static void setBaodianSecret(String baodianSecret) {
        McConfig.baodianSecret = baodianSecret;
    }

    public static void setEnvConfig(TopEnvironment envConfig) {
        McConfig.envConfig = envConfig;
    }

    public static void setGlobalContext(Context globalContext) {
        McConfig.globalContext = globalContext;
    }

    public static void setSubAppKey(String subAppKey) {
        McConfig.subAppKey = subAppKey;
    }
}

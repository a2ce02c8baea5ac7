package com.meldelia.doraemon;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

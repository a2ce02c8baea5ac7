package com.meldelia.doraemon;

public final class Manifest {
    public static final class permission {
        public static final String DEVICE_STATE = "com.ut.permission.DEVICE_STATE";
        public static final String PAY_RESULT = "com.de.aligame.core.api.permission.PAY_RESULT";
    }
}

package com.de.aligame.core.api;

import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 宝点（分）转换为元，例如 600 为 "6.00"。
     */
    public static String convertBaodian2Yuan(long baodian) {
        return String.format(Locale.US, "%.2f", baodian / 100.0);
    }
}

package com.de.aligame.core.api;

public class McConstants {

    private static final String SDK_VERSION = "ostv_1.0.3.4";

    public static String getVersion(boolean debug) {
        return SDK_VERSION;
    }

    /**
     * 排行榜类型。
     */
    public enum LeaderboardScoreType {
        SCORE("score");

        private final String name;

        LeaderboardScoreType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 账号授权服务的状态码转换为SDK错误码。
     */
    public static class AccountRespCode {
        public static int convertMcErrCode(int status) {
            return status <= -1001 && status >= -1009 ? status : -1007;
        }
    }

    /**
     * 宝点服务的错误码转换为SDK错误码：数字码原样返回，其余为 -2211。
     */
    public static class BaodianRespCode {
        public static int convertMcErrCode(String subCode) {
            try {
                return Integer.parseInt(subCode);
            } catch (NumberFormatException e) {
                return -2211;
            }
        }
    }
}

package com.de.aligame.core.api;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK错误码对应的提示文字。
 */
public class AliBaseError {

    private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

    static {
        MESSAGES.put(-1000, "获取消费信息失败");
        MESSAGES.put(-2209, "授权已过期");
        MESSAGES.put(-2210, "未授权");
        MESSAGES.put(-2211, "其他错误");
    }

    public static String getErrMsg(int code) {
        String msg = MESSAGES.get(code);
        return msg != null ? msg : MESSAGES.get(-2211);
    }
}

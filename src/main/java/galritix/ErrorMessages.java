/*
 * Maps server error keys to fixed user-facing messages.
 */
package galritix;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {

    public static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("CTEK_APP_NOT_SUPPORT_CREDIT", "应用不支持信用支付");
        MESSAGES.put("USER_UNENABLED_EXCESSIVE", "用户未确认订单过多");
        MESSAGES.put("USER_CANNT_LOAN", "用户无信用消费资格");
        MESSAGES.put("USER_ALIPAY_STATUS_ERROR", "用户支付宝状态不正确");
        MESSAGES.put("USER_BILL_PERIOD", "透支的账单逾期，请先充值偿还");
        MESSAGES.put("USER_NOT_BOUND_PAY_ACCOUNT", "当前用户的淘宝账号未绑定支付宝");
        MESSAGES.put("UNKNOWN_ERROR", "未知错误");
    }

    /**
     * Returns null for any key not in the table, so callers need their own fallback.
     */
    public static String getMessage(String key) {
        return MESSAGES != null ? MESSAGES.get(key) : null;
    }

}

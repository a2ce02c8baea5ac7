package com.de.aligame.core.tv.tvservice;

/**
 * 支付方式。顺序即收银台按钮的默认顺序。
 */
public enum ConsumeType {
    PAY_BTN_TYPE_QR_COD("QrCode"),
    PAY_BTN_TYPE_BALANCE("Balance"),
    PAY_BTN_TYPE_LOAN("Loan"),
    PAY_BTN_TYPE_SNSCOIN("SnSCoin"),
    PAY_BTN_TYPE_ALIPAY("Alipay"),
    PAY_BTN_TYPE_TMALLPOINT("TmallPoint");

    private final String type;

    ConsumeType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** 消费接口的 consume_type 参数。 */
    public String getTypeValue() {
        return type;
    }

    /** 没有对应的支付方式时返回 null。 */
    public static ConsumeType fromName(String name) {
        for (ConsumeType t : values()) {
            if (t.type.equals(name)) {
                return t;
            }
        }
        return null;
    }
}

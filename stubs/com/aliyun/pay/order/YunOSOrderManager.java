/*
 * Stand-in for the order helper of the TV's billing service. GenerateOrder writes the order as the
 * pay client takes it (its fields joined as key=value pairs) and signs it with the MD5 of that text;
 * AliTVPayClient checks the sign. No network.
 */
package com.aliyun.pay.order;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class YunOSOrderManager {

    private String order = "";
    private String sign = "";

    public YunOSOrderManager() {
    }

    public boolean GenerateOrder(String partner, String seller, String productId, String title, String amount,
                                 String notifyUrl, String orderId, int type) {
        order = "partner=" + partner + "&seller=" + seller + "&product_id=" + productId + "&title=" + title
                + "&amount=" + amount + "&notify_url=" + (notifyUrl == null ? "" : notifyUrl)
                + "&order_id=" + (orderId == null ? "" : orderId) + "&type=" + type;
        sign = sign(order);
        return true;
    }

    public String getOrder() {
        return order;
    }

    public String getSign() {
        return sign;
    }

    /** The sign of an order text. */
    public static String sign(String order) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(order.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

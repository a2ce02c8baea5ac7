/*
 * Stand-in for the client of the TV's billing service, whose own pay screen takes the payment. It
 * checks the order against its sign and answers every payment unpaid, once, on
 * the caller's thread: "未支付" (not paid), or the reason it refuses the order. Only code among the
 * tests (in this package) sets paid, to show the paid path. No network, no screen.
 */
package com.yunos.tv.paysdk;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.aliyun.pay.order.YunOSOrderManager;

public class AliTVPayClient {

    /** Set by tests alone. */
    static boolean paid = false;

    public interface IPayCallback {
        void onPayProcessEnd(AliTVPayResult result);
    }

    public AliTVPayClient() {
    }

    public void aliTVPay(Context context, String order, String sign, Bundle extra, IPayCallback callback)
            throws RemoteException {
        if (TextUtils.isEmpty(order) || !YunOSOrderManager.sign(order).equals(sign)) {
            callback.onPayProcessEnd(new AliTVPayResult(false, "订单签名错误"));
        } else {
            callback.onPayProcessEnd(paid ? new AliTVPayResult(true, "支付成功") : new AliTVPayResult(false, "未支付"));
        }
    }
}

/*
 * Runs one payment. pay() either starts it at once or first runs an auth check, and the registered
 * auth listener's callbacks then call startPayment. startPayment builds a signed order with
 * YunOSOrderManager and puts the app key and secret, plus the order id, notify URL and session
 * token when present, into a Bundle. It passes these to AliTVPayClient, whose async callback
 * reports success, cancel or error to payListener. A static flag shared by all instances blocks
 * overlapping payments.
 */
package com.de.aligame.mc.pay;

import galritix.AuthListenerRegistry;
import galritix.AuthManager;
import galritix.AuthSession;
import galritix.PaymentManager;

import android.os.Bundle;
import android.os.RemoteException;

import com.aliyun.pay.order.YunOSOrderManager;
import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.mc.global.McConfig;
import com.taobao.api.internal.util.LogUtils;
import com.yunos.tv.paysdk.AliTVPayClient;
import com.yunos.tv.paysdk.AliTVPayResult;

/**
 * aliTV游戏支付主要功能类，对接aliTV开放平台提供的PayAPI，绑定参数并调用支付接口,处理支付结果回调.
 */
public class PayCore {

	/**
	 * Shared by every PayCore; set before the client is called, cleared only by the pay callback
	 * or by a RemoteException.
	 */
	static boolean payInProgress = false;
	String title;
	int amount;
	private String orderId;
	private String notifyUrl;
	Listeners.IPayListener payListener;

	public PayCore(String title, int amount, String orderId, String notifyUrl,
			Listeners.IPayListener payListener) {
		this.title = title;
		this.amount = amount;
		this.orderId = orderId;
		this.notifyUrl = notifyUrl;
		this.payListener = payListener;
	}

	final boolean startPayment() {
		// A rejected call reports onError and returns false, leaving the flag untouched for the
		// payment already running.
		if (payInProgress) {
			payListener.onError(title, amount, "上次支付还未结束");
			return false;
		}
		payInProgress = true;

		YunOSOrderManager orderManager = new YunOSOrderManager();

		orderManager.GenerateOrder("", "", "123", title, amount + "",
				notifyUrl, orderId, 2);
		String order = orderManager.getOrder();
		String sign = orderManager.getSign();

		Bundle extra = new Bundle();
		extra.putString("provider", "alipay");
		extra.putString("title", title);
		extra.putString("appkey", McConfig.getAppKey());
		extra.putString("appsecret", McConfig.getAppSecret());
		extra.putInt("amount", amount);

		// Order id, notify URL and session are added only when present, so the Bundle holds no
		// null entries.
		if (orderId != null) {
			extra.putString("orderid", orderId);
		}
		if (notifyUrl != null) {
			extra.putString("notifyurl", notifyUrl);
		}
		if (AuthSession.getInstance().isLoggedIn()) {
			extra.putString("session", AuthSession.getInstance().getSessionToken());
		}

		LogUtils.d("aliTVPay", "payer.aliTVPay, order:" + order);
		LogUtils.d("aliTVPay", "payer.aliTVPay, sign:" + sign);

		AliTVPayClient paymentService = new AliTVPayClient();
		try {
			paymentService.aliTVPay(McConfig.getGlobalContext(), order, sign,
					extra, new AliTVPayClient.IPayCallback() {

						@Override
						public void onPayProcessEnd(AliTVPayResult aliTVPayResult) {
							LogUtils.d("GalriTix", "router onPayProcessEnd result"
									+ aliTVPayResult.getPayResult());
							if (aliTVPayResult != null && aliTVPayResult.getPayResult()) {
								payListener.onSuccess(title, amount);
							} else {
								String errMsg = aliTVPayResult.getPayFeedback();
								LogUtils.e("GalriTix", "router pay result errMsg = " + errMsg);
								// Only feedback exactly equal to the cancel text counts as cancel;
								// any other message, including null, is reported through onError.
								if (errMsg != null && errMsg.equals("取消")) {
									payListener.onCancel(title, amount);
								} else {
									payListener.onError(title, amount, errMsg);
								}
							}

							// Cleared after the listener runs, so a listener that starts another
							// payment synchronously is still rejected.
							payInProgress = false;
						}
					});
		} catch (RemoteException e) {
			e.printStackTrace();
			LogUtils.e("GalriTix", "router pay exception :" + e.getMessage());
			payListener.onError(title, amount, "unkown exception");
			payInProgress = false;
			return false;
		}

		// True means only that the request was handed off; the outcome arrives later through the
		// callback.
		return true;
	}

	public boolean pay() {
		boolean loggedin = AuthManager.getInstance().isLoggedIn();
		boolean logining = AuthManager.getInstance().isLoggingIn();

		// Check authorization first; payment starts from the auth listener
		if (loggedin && !logining) {
			AuthListenerRegistry.registerListener("prepare_core_pay", authListener, true);
			AuthManager.getInstance().checkAuth(-9996);
		} else {
			startPayment();
		}
		// Always true on both paths; the caller learns the result only through payListener.
		return true;
	}

	private Listeners.IAuthListener authListener = new Listeners.IAuthListener() {
		@Override
		public void onAuthSucess(int code) {
			LogUtils.d("PayCore", "onAuthSucess from:" + code);
			startPayment();
		}

		@Override
		public void onAuthCancel() {
			LogUtils.d("PayCore", "onAuthCancel");
			// The flag is consumed once and reports cancel; without it, a cancelled auth still
			// proceeds to payment.
			if (PaymentManager.cancelFlag) {
				PaymentManager.cancelFlag = false;
				if (payListener != null) {
					payListener.onCancel(title, amount);
				}
			} else {
				startPayment();
			}
		}

		@Override
		public void onAuthError(int errorCode, String message) {
			LogUtils.d("PayCore", "onAuthError :" + message);
			// An auth error does not stop the payment.
			startPayment();
		}

		@Override
		public void onLogout() {
			LogUtils.d("PayCore", "onLogout");
		}
	};
}

/*
 * Runs one payment on its own thread: run() shows a loading screen, asks PayService for consume
 * info, then blocks on a lock until a success, error or cancel notification arrives. Callback
 * objects such as CreateOrderCallback and ConsumeInfoCallback are handed this task and reach back
 * into it through the public static dispatch methods, which lead on to order creation and then to
 * QR code or baodian payment. Each notify method reports to the listener, dismisses the loading
 * screen and calls finishWaiting, which sets done and wakes the thread so run() can end.
 */
package com.de.aligame.core.mc.pay;

import galritix.AuthManager;
import galritix.ConsumeTracker;
import galritix.PayOrder;
import galritix.PayService;
import galritix.CreateOrderCallback;
import galritix.QrCodePayCallback;
import galritix.BaodianPayCallback;
import galritix.ConsumeInfoCallback;

import android.text.TextUtils;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.ui.common.LoadingActivity;
import com.taobao.api.internal.util.LogUtils;

public class PayTask extends Thread {

    private String orderId;

    private int amount;

    private Listeners.IPayListener listener = null;

    private PayService payService;

    /**
     * The name built for super() holds order id and amount, but setName then replaces it with the
     * order id alone, or an empty name when the id is empty. PayService is fetched and initialised
     * here, so construction already touches the shared service.
     */
    public PayTask(String orderId, int amount, Listeners.IPayListener listener) {
        super("paytask: " + orderId + ", " + amount);
        this.orderId = orderId;
        this.amount = amount;

        payService = PayService.getInstance();
        payService.init();

        this.listener = listener;
        this.setName(TextUtils.isEmpty(orderId) ? "" : orderId);
    }

    public enum PayType {TYPE_QR_CODE, TYPE_BAODIAN}

    private PayType payType = null;

    private TokenBean token = null;

    private boolean running = true;

    private boolean cancelled = false;

    /**
     * Guarded by lock; finishWaiting sets it and run() re-checks it in a loop, so a spurious
     * wakeup does not end the wait early.
     */
    private boolean done = false;


    private Object lock = new Object();

    // 供回调类访问
    public static TokenBean getToken(PayTask task) {
        return task.token;
    }

    public static TokenBean setToken(PayTask task, TokenBean token) {
        task.token = token;
        return token;
    }

    public static void dispatchSuccess(PayTask task, String msg) {
        task.notifySuccess(msg);
    }

    public static void dispatchError(PayTask task, String msg, int errorCode, String errorMsg) {
        task.notifyError(msg, errorCode, errorMsg);
    }

    public static void dispatchPay(PayTask task, String tokenStr, PayType payType) {
        task.pay(tokenStr, payType);
    }

    public static void dispatchFetchConsumeInfo(PayTask task) {
        task.fetchConsumeInfo();
    }

    public static void dispatchCancel(PayTask task, String msg) {
        task.notifyCancel(msg);
    }

    public static String getOrderId(PayTask task) {
        return task.orderId;
    }

    public static void dispatchPayWithBaodian(PayTask task) {
        task.payWithBaodian();
    }

    public static void dispatchPayByQrCode(PayTask task) {
        task.payByQrCode();
    }

    /**
     * Product id is fixed at 0, the current millisecond time becomes the app order id and orderId
     * becomes the title; the callback gets the pay type so it can be passed on once the order
     * exists.
     */
    private void createOrder(PayType payType) {
        PayOrder order = new PayOrder();
        order.setAmount(this.amount);
        order.setProductId(0);
        order.setAppOrderId(getTimestamp());
        order.setTitle(this.orderId);

        order.setGatewayUrl(getGatewayUrl());
        payService.createOrder(order, new CreateOrderCallback(this, payType));
    }

    private void notifySuccess(String msg) {
        LogUtils.i("consume", msg + "支付成功: " + orderId);
        if (listener != null) {
            listener.onSuccess(orderId, this.amount);
        }
        finishWaiting();
    }

    /**
     * The code and full message go only to the log; the listener receives just errorMsg.
     */
    private void notifyError(String msg, int errorCode, String errorMsg) {
        LogUtils.e("consume", String.format("%s支付失败: consume %s error. code = %d, msg = %s", msg, orderId, errorCode, errorMsg));
        if (listener != null) {
            listener.onError(orderId, this.amount, errorMsg);
        }
        finishWaiting();
    }

    /**
     * Any type other than TYPE_QR_CODE, null included, takes the baodian branch, which also sends
     * the order id, gateway URL and a fresh timestamp.
     */
    private void pay(String tokenStr, PayType payType) {
        if (isCancelled()) {
            return;
        }
        this.payType = payType;
        if (PayType.TYPE_QR_CODE.equals(this.payType)) {
            payService.payByQrCode(tokenStr, new QrCodePayCallback(this));
        } else {
            payService.payByBaodian(tokenStr, this.orderId, getGatewayUrl(), getTimestamp(), new BaodianPayCallback(this));
        }
    }

    private void fetchConsumeInfo() {
        payService.queryConsumeInfo(new ConsumeInfoCallback(this));
    }

    private void notifyCancel(String msg) {
        LogUtils.i("consume", "[" + msg + "]取消支付: " + orderId);
        if (listener != null) {
            listener.onCancel(orderId, this.amount);
        }
        finishWaiting();
    }

    /**
     * Synchronized read that also fires the cancel notification when the flag is set, so pay() can
     * simply return.
     */
    private synchronized boolean isCancelled() {
        if (this.cancelled) {
            notifyCancel("消费者");
        }
        return this.cancelled;
    }

    private void payWithBaodian() {
        // Without authorization the listener gets error -2210 and no order is created.
        if (!AuthManager.getInstance().isAuthorized()) {
            notifyError("payByBaodian", -2210, "未授权");
            return;
        }
        createOrder(PayType.TYPE_BAODIAN);
    }

    private void payByQrCode() {
        createOrder(PayType.TYPE_QR_CODE);
    }

    public void launch() {
        if (payService == null) {
            notifyError("init pay", -2211, "授权失败" + "其他错误");
        }
        start();
    }

    protected String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    protected String getGatewayUrl() {
        return "http://localhost/coin/mockGateWay.htm";
    }

    /**
     * Because done stays true after this, a notification that arrives before run() starts waiting
     * still lets run() return at once.
     */
    private void finishWaiting() {
        LoadingActivity.dismiss();
        synchronized (lock) {
            done = true;
            lock.notify();
        }
    }

    @Override
    public void run() {
        // The flag is static on PayService, so each new task resets it for everyone.
        PayService.stopped = false;
        LogUtils.d("consume", "start pay : " + this.orderId);
        ConsumeTracker.begin(null);
        LoadingActivity.show("正在获取消费信息");
        // Starts the callback chain; this thread then only waits below until a notify method
        // releases it.
        fetchConsumeInfo();
        synchronized (lock) {
            try {
                while (!done) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                LogUtils.d("consume", "paytask is killed.");
                e.printStackTrace();
            }
        }
        LogUtils.d("consume", "paytask finish");
    }
}

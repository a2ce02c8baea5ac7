/*
 * Public static facade of the SDK. init runs once under the class lock: it starts AliGameSdk and
 * caches the support flags, config, version and device uuid in static fields that later calls read
 * without further checks. Payment calls choose between PayCore and the PayTask family from the
 * cached corePaySupported flag and the config switch. Store, Report, Account, Lottery and Web
 * delegate to managers and singletons. Before init the flags are false and the strings null, so
 * payments take the PayTask path, lottery calls fail and the getters return null.
 */
package com.de.aligame.api;

import galritix.AliGameSdk;
import galritix.AuthClient;
import galritix.LotteryApiManager;
import galritix.ServerPayTask;
import galritix.SdkSupportChecker;
import galritix.StoreManager;
import galritix.TrackingEvent;
import galritix.UserSessionStore;
import galritix.UuidUtils;

import android.content.Context;
import android.text.TextUtils;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.api.StringUtils;
import com.de.aligame.core.mc.pay.PayTask;
import com.de.aligame.core.tv.bz.config.SdkConfigManager;
import com.de.aligame.core.tv.bz.report.ReportConstant;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.mc.pay.PayCore;
import com.de.aligame.mc.web.WebViewActivity;
import com.taobao.api.internal.util.LogUtils;

import java.util.HashMap;

public class GalriTix {
    /**
     * Set only after every init step has run. destroy clears it, so a later init repeats the whole
     * setup.
     */
    private static boolean initialized = false;
    /**
     * Cached at init from SdkSupportChecker. It gates both Lottery calls and is the value
     * isSupportAuthorize returns.
     */
    private static boolean authorizeSupported = false;
    /**
     * Cached at init. pay and payFromServer use PayCore only when this flag and the config switch
     * are both true.
     */
    private static boolean corePaySupported = false;

    private static String uuid = null;
    private static String sdkVersion = null;

    /**
     * 销毁框架
     */
    public static synchronized void destroy() {
        // Only initialized is reset. The cached flags, uuid and version keep their values until
        // the next init overwrites them.
        if (initialized) {
            AliGameSdk.destroy();
            initialized = false;
        }
    }

    /**
     * 获取SDK版本号。
     *
     * @return sdk版本号。
     */
    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * SDK初始化。
     *
     * @param context      SDK入口activity。
     * @param appKey       游戏请求appKey。
     * @param appSecret    游戏请求appSecret。
     * @param initListener 初始化监听器。
     * @param authListener 授权监听器。
     */
    public static synchronized void init(Context context, final String appKey, final String appSecret, Listeners.IInitListener initListener, Listeners.IAuthListener authListener) {
        // A call made while already initialised does nothing and notifies neither listener.
        if (!initialized) {
            if (!StringUtils.isEmpty(appKey) && !StringUtils.isEmpty(appSecret)) {
                // The context is checked only after the keys, so empty keys are reported first
                // even when the context is also null. With a null initListener, a null context
                // returns silently.
                if (context == null) {
                    if (initListener != null) {
                        LogUtils.d("context is null.");
                        initListener.onInitError("context is null.");
                    }
                    return;
                }
                AliGameSdk.getInstance().init(context, appKey, appSecret, initListener, authListener, false);
                authorizeSupported = SdkSupportChecker.isAuthSupported(context);
                SdkConfigManager.getInstance().init(false);
                sdkVersion = McConstants.getVersion(false);
                corePaySupported = SdkSupportChecker.isPaymentSupported(context);
                LogUtils.d("GameSDK Release version(" + getSdkVersion() + ")");
                LogUtils.d("isYunosSystem = " + SdkSupportChecker.isTvPlatform());
                LogUtils.d("isSupportCorePay = " + corePaySupported);
                uuid = UuidUtils.getUuid(context);
                LogUtils.d("uuid = " + uuid);
                // Set last, so if any step above throws, the flag stays false and the next init
                // call runs the full setup again.
                initialized = true;
            } else {
                // the secret itself is never logged, only whether it is empty
                LogUtils.d("appKey " + appKey + " appSecret:" + (StringUtils.isEmpty(appSecret) ? appSecret : "***"));
                // initialized stays false here, so a later init with other keys still runs the
                // setup.
                if (initListener != null) {
                    initListener.onInitError("appKey or appSecret isEmpty");
                }
            }
        }
    }

    /**
     * 是否支持授权。
     *
     * @param activity 入口activity。
     * @return true表示支持，false表示不支持。
     */
    public static boolean isSupportAuthorize(Context activity) {
        // Returns the flag cached by init; the argument is not read, and before init the result is
        // false.
        return authorizeSupported;
    }

    /**
     * 打印日志开关。
     *
     * @param enable true:打印日志，false:不打印日志
     */
    public static void logSwitch(boolean enable) {
        LogUtils.setDebug(enable);
    }

    /**
     * 购买接口。
     *
     * @param productDesc 商品描述。
     * @param price       商品价格。
     * @param payListener 支付监听器。
     */
    public static void pay(String productDesc, int price, Listeners.IPayListener payListener) {
        // Example: if isPaymentSupported was true at init but the config switch is off, the
        // payment goes through PayTask. Both must hold for PayCore, which here gets a null order
        // id and notify address.
        if (corePaySupported && SdkConfigManager.getInstance().getCorePaySupportSwitch()) {
            new PayCore(productDesc, price, null, null, payListener).pay();
        } else {
            new PayTask(productDesc, price, payListener).launch();
        }
    }

    /**
     * 购买接口。
     *
     * @param productDesc 商品描述。
     * @param price       商品价格。
     * @param orderId     游戏服务器预下单时生成的唯一的字符串。
     * @param notifyUrl   订单支付成功后收银台异步通知游戏服务器的地址。
     * @param payListener 支付监听器。
     */
    public static void payFromServer(String productDesc, int price, String orderId, String notifyUrl, Listeners.IPayListener payListener) {
        // TextUtils.isEmpty treats null and "" alike, so either missing value stops the payment
        // before any task exists. The error passes productDesc and price in the product id and
        // count slots of IPayListener.onError.
        if (TextUtils.isEmpty(notifyUrl) || TextUtils.isEmpty(orderId)) {
            if (payListener != null) {
                payListener.onError(productDesc, price, "notifyUrl\u3001orderId\u4e0d\u80fd\u4e3a\u7a7a");
                LogUtils.e("consume", "notifyUrl\u3001orderId\u4e0d\u80fd\u4e3a\u7a7a");
            }
            return;
        }
        // Same selection as in pay, but both paths receive the server's orderId and notifyUrl. The
        // fallback ServerPayTask returns them from its overridden hooks.
        if (corePaySupported && SdkConfigManager.getInstance().getCorePaySupportSwitch()) {
            new PayCore(productDesc, price, orderId, notifyUrl, payListener).pay();
        } else {
            new ServerPayTask(productDesc, price, orderId, notifyUrl, payListener).launch();
        }

    }

    /**
     * 排行榜接口。
     */
    public static class Report {

        /**
         * 上报排行榜分数。
         *
         * @param scoreType 排行榜类型。
         * @param value     对应的用户曲目id。
         * @param score     游戏分数。
         */
        public static void submitLeaderboardScore(McConstants.LeaderboardScoreType scoreType, String value, double score) {
            // The event is stamped with the device clock in milliseconds at the moment of
            // submitting, and reportTrack is given a null callback.
            TrackingEvent trackingEvent = new TrackingEvent(scoreType.getName(), value, score, System.currentTimeMillis());
            TopServiceAccessor.getInstance().reportTrack(ReportConstant.ReportType.BIZ_TYPE_OSTV, trackingEvent.toJson(), null);
        }

        /**
         * 进入游戏的埋点。
         */
        public static void enter() {
            UserSessionStore.reportEnter();
        }

        /***
         * 离开游戏的埋点。
         */
        public static void leave() {
            UserSessionStore.reportLeave();
        }
    }

    /**
     * 商店接口。
     */
    public static class Store {
        /**
         * 购买商品。
         *
         * @param commodityId 商品id。
         * @param count       商品数量。
         * @param listener    监听器。
         */
        public static void doPurchase(String commodityId, long count, Listeners.OnDoPurchaseListener listener) {
            // The primitive count is boxed to Long. The purchase ends in an error unless
            // getProductList has loaded the product cache beforehand.
            StoreManager.doPurchase(commodityId, count, listener);
        }

        /***
         * 查询商品列表。
         *
         * @param listener    监听器。
         */
        public static void getProductList(Listeners.OnGetStoreProductListListener listener) {
            // A successful load also replaces the product cache that doPurchase searches.
            StoreManager.getProductList(listener);
        }

        /**
         * 查询礼包。
         *
         * @param listener 监听器。
         */
        public static void queryGifts(Listeners.IGetGiftListListener listener) {
            StoreManager.queryGifts(listener);
        }

        /**
         * 领取礼包。
         *
         * @param id       礼包id。
         * @param listener 监听器。
         */
        public static void takeGifts(long id, Listeners.ITakeGiftListener listener) {
            // The id is boxed to Long, and the outcome comes back through TakeGiftCallback.
            StoreManager.takeGifts(id, listener);
        }

        /**
         * 激活码。
         * @param listener 监听器。
         */
        public static void activateLicense(Listeners.OnActivateLicenseListener listener) {
            // The request carries the device's unique id from UuidUtils.
            StoreManager.activateLicense(listener);
        }
    }

    /**
     * 抽奖服务。
     */
    public static class Lottery {

        /**
         * 获取奖券列表。
         * @param authToken 调用方登录授权时产生的 token。
         * @param listener 监听器。
         */
        public static void getActivitesInfo(String authToken, Listeners.IReceiveActivitesListener listener) {
            // Relies on the flag cached by init. Before init, or on a device without authorisation
            // support, the listener gets code -1009 and no request is made.
            if(authorizeSupported) {
                LotteryApiManager.getInstance().getActivitiesInfo(authToken, listener);
            } else {
                if(listener != null) {
                    listener.onError(-1009, "\u8bbe\u5907\u4e0d\u652f\u6301\u767b\u9646\u6388\u6743");
                }
            }
        }

        /**
         * 获取中奖结果。
         * @param activityId 活动Id。
         * @param authToken  调用方登录授权时产生的 token。
         * @param lotteryId  奖券 Id。
         * @param listener  监听器。
         */
        public static void getLotteryResultWithPermission(String activityId, String authToken, String lotteryId, Listeners.IReceiveAwardResultListener listener) {
            // Same gate as getActivitesInfo, with the same -1009 error when init has not run or
            // authorisation is unsupported.
            if(authorizeSupported) {
                LotteryApiManager.getInstance().getLotteryResult(activityId, authToken, lotteryId, listener);
            } else {
                if(listener != null) {
                    listener.onError(-1009, "\u8bbe\u5907\u4e0d\u652f\u6301\u767b\u9646\u6388\u6743");
                }
            }
        }
    }


    /**
     * 账号接口。
     */
    public static class Account {
        /**
         * 检查accessToken并进行登录。
         *
         * @return true表示支持，false表示不支持。
         */
        public static boolean checkAuthAndLogin() {
            // Passes the fixed value 200 to AuthClient.authorize and returns its boolean result
            // unchanged.
            return AuthClient.getInstance().authorize(200);
        }

        /**
         * 切换账号。
         */
        public static void changeAccount() {
            AuthClient.getInstance().showChangeAccount();
        }

        /***
         * 判断是否已登录。
         *
         * @return true表示已登录，false表示未登录。
         */
        public static boolean isAuth() {
            return AuthClient.getInstance().isTokenValid();
        }

        /***
         * 获取授权的用户信息。
         *
         * @param listener 监听器。
         */
        public static void getUserInfo(Listeners.IGetUserinfoListener listener) {
            AuthClient.getInstance().getUserInfo(listener);
        }

        /***
         * 获取用户的UUID。
         *
         * @return 用户的UUID。
         */
        public static String getUUID() {
            // The uuid is read once at init. It is null before init and keeps its value after
            // destroy.
            return uuid;
        }
    }

    /**
     * WebView接口
     */
    public static class Web {

        /**
         * webview from url
         */
        public static boolean openWebviewOnStart(Listeners.IWebListener listener,
                                                 HashMap<String, String> extras) {

            // The start URL is read from SdkConfigManager on each call and handed, with the
            // extras, to WebViewActivity.launch, whose boolean result is returned as is.
            return WebViewActivity.launch(listener, SdkConfigManager.getInstance().getStartUrl(), extras);
        }

        /**
         * webview on quit
         */
        public static boolean openWebviewOnExit(Listeners.IWebListener listener,
                                                HashMap<String, String> extras) {

            // Same as openWebviewOnStart, but with the exit URL from the config.
            return WebViewActivity.launch(listener, SdkConfigManager.getInstance().getExitUrl(), extras);
        }

        public static String getQRUrl() {
            // Read from SdkConfigManager on every call rather than cached here.
            return SdkConfigManager.getInstance().getQRUrl();
        }
    }
}

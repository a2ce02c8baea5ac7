/*
 * Singleton gateway to TOP calls. Each public method builds one typed request, fills its fields
 * from the arguments and device or config values, and sends it through executeAsync with a result
 * adapter from another package. CallbackAdapter then splits replies into success or error and
 * posts them to the main looper, so callbacks run on the UI thread. The session token is attached
 * whenever AuthSession reports a login. init must run before any request, because it is the only
 * place client and handler are set.
 */
package com.de.aligame.core.tv.top;

import galritix.AuthSession;
import galritix.ServerTime;
import galritix.DepositGetCallback;
import galritix.ConsumeResultCallback;
import galritix.SendAuthCodeCallback;
import galritix.SendTokenAuthCodeCallback;
import galritix.CheckAuthCodeCallback;
import galritix.CheckTokenAuthCodeCallback;
import galritix.LoanEnableAdapter;
import galritix.LoanCancelAdapter;
import galritix.DeliveryAddressAdapter;
import galritix.AddressCheckAdapter;
import galritix.PromotionAdapter;
import galritix.ChargeCallbackAdapter;
import galritix.ProductListAdapter;
import galritix.LicenseActivateAdapter;
import galritix.PurchaseAdapter;
import galritix.PurchasePayAdapter;
import galritix.ConsumeCommonAdapter;
import galritix.GiftRecordListAdapter;
import galritix.GiftMarkAdapter;
import galritix.LotteryAdapter;
import galritix.ActivityListAdapter;
import galritix.LuckyDrawAdapter;
import galritix.ReportAdapter;
import galritix.ConsumeTokenAdapter;
import galritix.ConfigInfoAdapter;
import galritix.DeviceInfo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.de.aligame.core.mc.global.McConfig;
import com.de.aligame.core.tv.bz.report.ReportConstant;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.taobao.api.ApiException;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoClient;
import com.taobao.api.TaobaoRequest;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.ActivityVO;
import com.taobao.api.domain.CoinChargeOrder;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.domain.DSPurchasableProductModel;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.domain.GameGiftRecordDto;
import com.taobao.api.domain.UserCoinDeposit;
import com.taobao.api.internal.util.LogUtils;
import com.taobao.api.request.BaodianAuthcodeCheckRequest;
import com.taobao.api.request.BaodianAuthcodeSendRequest;
import com.taobao.api.request.BaodianChageConsumePromotionGetRequest;
import com.taobao.api.request.BaodianChargeChargetoconsumeRequest;
import com.taobao.api.request.BaodianCommonConsumeRequest;
import com.taobao.api.request.BaodianConsumeresultGetRequest;
import com.taobao.api.request.BaodianConsumetokenGetRequest;
import com.taobao.api.request.BaodianDepositGetRequest;
import com.taobao.api.request.BaodianLoanCancelRequest;
import com.taobao.api.request.BaodianServerSdkConfigGetRequest;
import com.taobao.api.request.BaodianTopserviceCheckauthcodeRequest;
import com.taobao.api.request.BaodianTopserviceOpenloanserviceRequest;
import com.taobao.api.request.BaodianTopserviceSendloadauthcodeRequest;
import com.taobao.api.request.DeActivityDeliveryAddrConfirmRequest;
import com.taobao.api.request.DeActivityDeliveryAddrGetRequest;
import com.taobao.api.request.DeActivityInfoGetRequest;
import com.taobao.api.request.DeActivityLuckydrawRequest;
import com.taobao.api.request.DeActivityMachineidGetRequest;
import com.taobao.api.request.DeActivitySecuritytokenApplyRequest;
import com.taobao.api.request.DegGameStoreViBillingPurchasePayRequest;
import com.taobao.api.request.DegGameStoreViBillingPurchaseRequest;
import com.taobao.api.request.DegGameStoreViLicenseActivateRequest;
import com.taobao.api.request.DegGameStoreViProductListRequest;
import com.taobao.api.request.DegGamegiftRecordMarkRequest;
import com.taobao.api.request.DegGatewayDataReportRequest;
import com.taobao.api.request.DegUserGamegiftQueryRequest;
import com.taobao.api.response.BaodianServerSdkConfigGetResponse;
import com.taobao.api.response.DeActivityLuckydrawResponse;
import com.taobao.api.response.DeActivityMachineidGetResponse;
import com.taobao.api.response.DegGameStoreViBillingPurchasePayResponse;
import com.taobao.api.response.DegGameStoreViBillingPurchaseResponse;
import com.taobao.api.response.DegGameStoreViLicenseActivateResponse;

import java.util.List;
import java.util.Map;

public class TopServiceAccessor {

    /**
     * Main-looper handler that every asynchronous result is posted through; it stays null if init
     * was never called or failed to build it.
     */
    private Handler handler;
    /**
     * Created only in init and shared by all calls; until then, every request method dereferences
     * null.
     */
    private TaobaoClient client;
    private static TopServiceAccessor instance;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still get
     * one object; init still has to be called on it separately.
     */
    public static synchronized TopServiceAccessor getInstance() {
        if (instance == null) {
            instance = new TopServiceAccessor();
        }
        return instance;
    }

    /**
     * Synchronous send that blocks the caller until the client returns and lets ApiException
     * propagate; only getUniqueIdSync uses it.
     */
    private <T extends TaobaoResponse> T execute(TaobaoRequest<T> req) throws ApiException {
        // Stamps the request with server-side time rather than the device clock, before the
        // session branch, so both paths carry it.
        req.setTimestamp(ServerTime.now());

        AuthSession auth = AuthSession.getInstance();
        // Logged-in requests carry the session token and are logged; anonymous synchronous
        // requests are sent without being logged.
        if (auth.isLoggedIn()) {
            String token = auth.getSessionToken();
            logRequest(req);
            return client.execute(req, token);
        } else {
            return client.execute(req);
        }
    }

    /**
     * Asynchronous send used by nearly every request method: it stamps server time, logs the
     * request, attaches the session token when logged in, and wraps the caller's callback so the
     * result is rethreaded.
     */
    private <T extends TaobaoResponse> void executeAsync(TaobaoRequest<T> req, TaobaoCallback<T> callback) {
        req.setTimestamp(ServerTime.now());

        AuthSession auth = AuthSession.getInstance();
        if (auth.isLoggedIn()) {
            String token = auth.getSessionToken();
            logRequest(req);
            client.executeAsync(req, token, new CallbackAdapter<T>(callback));
        } else {
            logRequest(req);
            client.executeAsync(req, new CallbackAdapter<T>(callback));
        }
    }

    /**
     * Queues a result on the main thread; if init never produced a handler, the runnable is
     * silently discarded and the callback is never invoked.
     */
    private void post(Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    /**
     * Static entry point that lets code holding an instance reach the private status check.
     */
    public static boolean checkSpecialStatus(TopServiceAccessor inst, String errorCode) {
        return inst.isSpecialStatus(errorCode);
    }

    /**
     * Only the error codes "26" and "27" count as special; null or any other code yields false.
     */
    private boolean isSpecialStatus(String errorCode) {
        return "26".equals(errorCode) || "27".equals(errorCode);
    }

    /**
     * Carries a failed reply and its message to the main thread; the response may be a parsed
     * reply that reported failure.
     */
    class ErrorRunnable<T extends TaobaoResponse> implements Runnable {

        private TaobaoCallback<T> callback;
        private T response;
        private String errorMsg;

        public ErrorRunnable(TaobaoCallback<T> callback, T response, String errorMsg) {
            this.callback = callback;
            this.response = response;
            this.errorMsg = errorMsg;
        }

        @Override
        public void run() {
            callback.onError(response, errorMsg);
        }
    }

    /**
     * Carries a reply that passed isSuccess to the main thread, where the wrapped callback's
     * onSuccess runs.
     */
    class SuccessRunnable<T extends TaobaoResponse> implements Runnable {

        private TaobaoCallback<T> callback;
        private T response;

        public SuccessRunnable(TaobaoCallback<T> callback, T response) {
            this.callback = callback;
            this.response = response;
        }

        @Override
        public void run() {
            callback.onSuccess(response);
        }
    }

    // Delivers TOP results to the wrapped callback on the main thread
    class CallbackAdapter<T extends TaobaoResponse> implements TaobaoCallback<T> {
        /**
         * The caller's callback, which is only ever invoked from runnables posted to the handler,
         * never directly on the client's thread.
         */
        private TaobaoCallback<T> callback;

        public CallbackAdapter(TaobaoCallback<T> callback) {
            this.callback = callback;
        }

        /**
         * Transport-level failures from the client are logged and forwarded unchanged, with
         * whatever response object the client supplied.
         */
        @Override
        public void onError(T response, String errorMsg) {
            LogUtils.d("TopServiceAccessor", "Top response msg: " + errorMsg);
            post(new ErrorRunnable<T>(callback, response, errorMsg));
        }

        @Override
        public void onSuccess(T response) {
            LogUtils.d("TopServiceAccessor", "Top response: " + response.getBody());
            // A reply that reaches onSuccess can still carry a TOP error, so it is checked again;
            // failures are rerouted to onError with the fixed message "TOP Error" instead of the
            // server's own text.
            if (response.isSuccess()) {
                post(new SuccessRunnable<T>(callback, response));
            } else {
                post(new ErrorRunnable<T>(callback, response, "TOP Error"));
            }
        }
    }

    /**
     * Builds one log line of the form "method: k1=v1, k2=v2", in the key order of the request's
     * text-parameter map.
     */
    private <T extends TaobaoResponse> void logRequest(TaobaoRequest<T> req) {
        Map<String, String> params = req.getTextParams();

        StringBuilder s = new StringBuilder(req.getApiMethodName() + ": ");

        // For an empty map the line stays "method: ", trailing space included, since the trim
        // below is skipped.
        if (!params.isEmpty()) {
            for (String key : params.keySet()) {
                s.append(key).append("=").append(params.get(key)).append(", ");
            }
            // Drops the final ", " separator; with params {a=1, b=2} the builder holds "m: a=1,
            // b=2, " and becomes "m: a=1, b=2".
            s.setLength(s.length() - 2);
        }
        LogUtils.d("TopServiceAccessor", s.toString());
    }

    /**
     * Like executeAsync, but it never attaches the session token, even when a user is logged in.
     */
    private <T extends TaobaoResponse> void executeAsyncWithoutSession(TaobaoRequest<T> req, TaobaoCallback<T> callback) {
        req.setTimestamp(ServerTime.now());

        logRequest(req);
        client.executeAsync(req, new CallbackAdapter<T>(callback));
    }

    /**
     * Base contract for most result callbacks: a separate auth-expiry signal plus a generic error
     * carrying a code and a message.
     */
    public interface BaseCallback {
        void onAuthExpire();

        void onError(String errcode, String errmsg);
    }

    public interface GiftRecordListCallback extends BaseCallback {
        void onRecordsLoaded(List<GameGiftRecordDto> records);
    }

    public interface GiftMarkCallback extends BaseCallback {
        void onMarked(boolean isOK);
    }

    public interface AuthCodeSendCallback extends BaseCallback {
        void onAuthCodeSent(String alreadySend, String result, String token);
    }

    public interface AuthCodeCheckCallback extends BaseCallback {
        void onAuthCodeChecked(String result, String errorCode, String errormessage);
    }

    public interface CoinChargeCallback extends BaseCallback {
        void onChargeResult(CoinChargeOrder order);
    }

    public interface CoinDepositCallback extends BaseCallback {
        void onDepositLoaded(UserCoinDeposit response);
    }

    public interface CoinConsumeCallback extends BaseCallback {
        void onConsumeResult(CoinConsumeOrder response);
    }

    public interface PayResultCallback extends BaseCallback {
        void onPayResult(CoinConsumeOrder response);
    }

    public interface ConsumeTokenCallback extends BaseCallback {
        void onTokenReceived(TokenBean token);
    }

    public interface LuckyDrawCallback extends BaseCallback {
        void onLuckyDrawResult(DeActivityLuckydrawResponse response);
    }

    public interface ServerConfigCallback extends BaseCallback {
        void onReceiveConfigInfo(BaodianServerSdkConfigGetResponse response);
    }

    public interface ConsumePromotionCallback extends BaseCallback {
        void onPromotionLoaded(CoinConsumeOrder response);
    }

    /**
     * Standalone interface that does not extend BaseCallback, so report listeners get no
     * auth-expiry notification.
     */
    public interface ReportCallback {
        void onReported();
        void onReportFailed(String errorMsg, String errorCode);
    }

    public interface DeliveryAddressCallback extends BaseCallback {
        void onAddressesLoaded(List<DeliveryAddressVO> list);
    }

    public interface LotteryAllowedCallback extends BaseCallback {
        void onLotteryAllowed(boolean isAllowed);
    }

    public interface ActivityListCallback extends BaseCallback {
        void onActivitiesLoaded(List<ActivityVO> list);
    }

    /**
     * Read-only holder: with no setters, the credit limit, kept as a string, and the success flag
     * hold their defaults, null and false, unless this class assigns them.
     */
    public static class EnableLoanResult {
        private String creditLimit;
        private boolean isSuccess;

        public String getCreditLimit() {
            return creditLimit;
        }

        public boolean getIsSuccess() {
            return isSuccess;
        }
    }

    public interface LoanEnableCallback extends BaseCallback {
        void onLoanEnabled(boolean success, long creditLimit);
    }

    public interface LoanCancelCallback extends BaseCallback {
        void onLoanCancelled(String result, String errorCode, String errorMessage);
    }

    public interface AddressCheckCallback extends BaseCallback {
        void onAddressChecked(boolean ok);
    }

    public interface ProductListCallback extends BaseCallback {
        void onProductsLoaded(List<DSPurchasableProductModel> list);
    }

    public interface PurchaseCallback extends BaseCallback {
        void onPurchased(DegGameStoreViBillingPurchaseResponse response);
    }

    public interface PurchasePayCallback extends BaseCallback {
        void onPurchasePaid(DegGameStoreViBillingPurchasePayResponse response);
    }

    public interface LicenseActivateCallback extends BaseCallback {
        void onLicenseActivated(DegGameStoreViLicenseActivateResponse response);
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private TopServiceAccessor() {
    }

    /**
     * Must be called before any request. It replaces the client on each call, so calling it again
     * redirects later requests to the new host and credentials.
     */
    public void init(String host, String appKey, String appSecret) {
        client = new DefaultTaobaoClient(host, appKey, appSecret);

        // Handler creation is guarded; if it throws, the error is only logged and later results
        // are dropped by post.
        try {
            handler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Sends the charge amount together with the consume token and free-form message in one
     * request; the outcome reaches the caller through ChargeCallbackAdapter.
     */
    public void chargeAndConsume(long amount, String consumeToken, String otherMsg, final TopServiceAccessor.CoinChargeCallback callback) {
        LogUtils.i("TopServiceAccessor", "chargeAndConsume");

        BaodianChargeChargetoconsumeRequest req = new BaodianChargeChargetoconsumeRequest();

        req.setAmount(amount);
        req.setConsumeToken(consumeToken);
        req.setOtherMsg(otherMsg);
        executeAsync(req, new ChargeCallbackAdapter(this, callback));
    }

    /**
     * Takes no parameters; the request relies entirely on the session token added by executeAsync
     * to identify the user's coin deposit.
     */
    public void queryUserInfo(final TopServiceAccessor.CoinDepositCallback callback) {
        LogUtils.i("TopServiceAccessor", "queryUserInfoAsync");

        executeAsync(new BaodianDepositGetRequest(), new DepositGetCallback(this, callback));
    }

    /**
     * Parameterless request; which account's loan is cancelled comes only from the session token.
     */
    public void sendLoanCancel(final TopServiceAccessor.LoanCancelCallback callback) {
        LogUtils.i("TopServiceAccessor", "sendLoanCancel");

        executeAsync(new BaodianLoanCancelRequest(), new LoanCancelAdapter(this, callback));
    }

    /**
     * Parameterless request; the adapter converts the reply into the success flag and numeric
     * credit limit of LoanEnableCallback.
     */
    public void enableLoan(final TopServiceAccessor.LoanEnableCallback callback) {
        LogUtils.i("TopServiceAccessor", "enableLoan");

        executeAsync(new BaodianTopserviceOpenloanserviceRequest(), new LoanEnableAdapter(this, callback));
    }

    /**
     * The same ConsumeType drives both the request field and the adapter, so the adapter can
     * interpret the reply for that consumption mode.
     */
    public void consumeCommon(String consumeToken, ConsumeType type, String otherMsg, final TopServiceAccessor.CoinConsumeCallback callback) {
        LogUtils.i("TopServiceAccessor", "consumeCommon");

        BaodianCommonConsumeRequest req = new BaodianCommonConsumeRequest();

        req.setConsumeToken(consumeToken);
        // The enum's numeric value is sent on the wire, not its name; a null type throws here
        // before anything is sent.
        req.setConsumeType(type.getTypeValue());
        req.setOtherMsg(otherMsg);
        executeAsync(req, new ConsumeCommonAdapter(this, type, callback));
    }

    /**
     * Session-based variant: the auth code target comes from the logged-in session, not from a
     * consume token.
     */
    public void sendAuthCodeWithoutToken(final TopServiceAccessor.AuthCodeSendCallback callback) {
        LogUtils.i("TopServiceAccessor", "sendAuthCode without token");

        executeAsync(new BaodianTopserviceSendloadauthcodeRequest(), new SendAuthCodeCallback(this, callback));
    }

    /**
     * Token-based variant: the consume token picks the transaction, and a different adapter
     * handles this reply shape.
     */
    public void sendAuthCode(String consumeToken, final TopServiceAccessor.AuthCodeSendCallback callback) {
        LogUtils.i("TopServiceAccessor", "sendAuthCode");

        BaodianAuthcodeSendRequest req = new BaodianAuthcodeSendRequest();

        req.setToken(consumeToken);
        executeAsync(req, new SendTokenAuthCodeCallback(this, callback));
    }

    /**
     * Pairs with sendAuthCodeWithoutToken; only the code itself is sent, and the session
     * identifies the user.
     */
    public void checkAuthCodeWithoutToken(String authcode, final TopServiceAccessor.AuthCodeCheckCallback callback) {
        LogUtils.i("TopServiceAccessor", "checkAuthCode without token");

        BaodianTopserviceCheckauthcodeRequest req = new BaodianTopserviceCheckauthcodeRequest();

        req.setAuthCode(authcode);
        executeAsync(req, new CheckAuthCodeCallback(this, callback));
    }

    /**
     * Pairs with sendAuthCode; the consume token and the code together are checked.
     */
    public void checkAuthCode(String consumeToken, String authcode, final TopServiceAccessor.AuthCodeCheckCallback callback) {
        LogUtils.i("TopServiceAccessor", "checkAuthCode");

        BaodianAuthcodeCheckRequest req = new BaodianAuthcodeCheckRequest();

        req.setToken(consumeToken);
        req.setAuthcode(authcode);
        executeAsync(req, new CheckTokenAuthCodeCallback(this, callback));
    }

    /**
     * Looks up a consumption outcome by consume token alone.
     */
    public void queryPayResult(String consumeToken, final TopServiceAccessor.PayResultCallback callback) {
        LogUtils.i("TopServiceAccessor", "queryPayResult");

        BaodianConsumeresultGetRequest req = new BaodianConsumeresultGetRequest();
        req.setConsumeToken(consumeToken);
        // Deliberately session-free, so the lookup depends only on the token and works whether or
        // not a user is logged in.
        executeAsyncWithoutSession(req, new ConsumeResultCallback(this, callback));
    }

    /**
     * Requests a security token for an activity; the adapter reduces the reply to an allowed or
     * not-allowed flag.
     */
    public void queryIfAllowShowLottery(String eventKey, final TopServiceAccessor.LotteryAllowedCallback callback) {
        LogUtils.i("TopServiceAccessor", "queryIfAllowShowLottery");

        DeActivitySecuritytokenApplyRequest req = new DeActivitySecuritytokenApplyRequest();
        // Null or empty event keys leave the field unset instead of sending an empty value.
        if (!TextUtils.isEmpty(eventKey)) {
            req.setEventKey(eventKey);
        }
        executeAsync(req, new LotteryAdapter(this, callback));
    }

    /**
     * Assembles a lucky-draw request from the event, sequence number and security token plus
     * device identity; note that the callback comes before machineId in the parameter order.
     */
    public void getAwardResult(String eventKey, long sequenceNo, String securityToken, String channel, String lvChannel, String behavior, final LuckyDrawCallback callback, String machineId) {
        LogUtils.i("TopServiceAccessor", "getAwardResult");

        DeActivityLuckydrawRequest req = new DeActivityLuckydrawRequest();
        req.setEventKey(eventKey);
        req.setSequenceId(sequenceNo);
        // The security token obtained earlier is sent as the confirm key.
        req.setConfirmKey(securityToken);
        req.setChannel(channel);
        req.setMarket(lvChannel);
        // A null behavior is sent as an empty string rather than being left unset.
        req.setBehaviorKey(behavior == null ? "" : behavior);
        // The same channel argument fills both channel and distrib channel, while lvChannel goes
        // into the market field.
        req.setDistribChannel(channel);
        req.setUuid(DeviceInfo.getUuid());
        req.setDeviceModel(DeviceInfo.getDeviceModel());
        req.setMachineId(machineId);
        executeAsync(req, new LuckyDrawAdapter(this, callback));
    }

    /**
     * Same pattern as the lottery check: the event key is sent only when non-empty; otherwise the
     * server receives the request without one.
     */
    public void getActivityInfo(String eventKey, final ActivityListCallback callback) {
        LogUtils.i("TopServiceAccessor", "getActivityInfo");

        DeActivityInfoGetRequest req = new DeActivityInfoGetRequest();
        if (!TextUtils.isEmpty(eventKey)) {
            req.setEventKey(eventKey);
        }
        executeAsync(req, new ActivityListAdapter(this, callback));
    }

    /**
     * Blocking call that must not run where blocking is unacceptable; it returns the raw response,
     * whose isSuccess the caller must check itself.
     */
    public DeActivityMachineidGetResponse getUniqueIdSync() {
        LogUtils.i("TopServiceAccessor", "getUniqueIdSync");
        DeActivityMachineidGetRequest req = new DeActivityMachineidGetRequest();
        try {
            DeActivityMachineidGetResponse result = execute(req);
            LogUtils.i("TopServiceAccessor", "getUniqueIdSync result: " + result.getBody());
            return result;
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the logged-in user's delivery addresses; the adapter unpacks them into a list for
     * DeliveryAddressCallback.
     */
    public void getUserAddrList(final DeliveryAddressCallback callback) {
        LogUtils.i("TopServiceAccessor", "getUserAddrList");

        executeAsync(new DeActivityDeliveryAddrGetRequest(), new DeliveryAddressAdapter(this, callback));
    }

    /**
     * Confirms an address by its sign together with a serial number; the adapter reduces the reply
     * to a boolean.
     */
    public void checkUserAddrList(String addressSign, String serialNumber, final AddressCheckCallback callback) {
        LogUtils.i("TopServiceAccessor", "checkUserAddrList");
        DeActivityDeliveryAddrConfirmRequest request = new DeActivityDeliveryAddrConfirmRequest();
        request.setAddressSign(addressSign);
        request.setSerialNumber(serialNumber);
        executeAsync(request, new AddressCheckAdapter(this, callback));
    }

    /**
     * Always queries with status 1, so other record states cannot be requested through this
     * method; it is also one of the few calls that is not logged at info level.
     */
    public void getGiftRecords(final GiftRecordListCallback callback) {
        DegUserGamegiftQueryRequest req = new DegUserGamegiftQueryRequest();
        req.setStatus(1L);
        executeAsync(req, new GiftRecordListAdapter(this, callback));
    }

    /**
     * Marks one gift record by its id.
     */
    public void markGiftRecord(Long giftRecordId, final GiftMarkCallback callback) {
        DegGamegiftRecordMarkRequest req = new DegGamegiftRecordMarkRequest();
        req.setRecordId(giftRecordId);
        // The external order id is the current millisecond clock in decimal, so each call normally
        // sends a fresh id.
        req.setExtOrderId("" + System.currentTimeMillis());
        executeAsync(req, new GiftMarkAdapter(this, callback));
    }

    /**
     * Sends a tracking event whose payload is the caller's message string; the report type
     * contributes only its name as the biz type.
     */
    public void reportTrack(ReportConstant.ReportType type, String msg, final ReportCallback callback) {
        LogUtils.i("TopServiceAccessor", "reportTrack");
        DegGatewayDataReportRequest req = new DegGatewayDataReportRequest();
        // The sdk type is a fixed value that does not vary by build or argument.
        req.setSdkType("OsTvRelease");
        // Channel is read twice from DeviceInfo and set only when non-empty.
        if (!TextUtils.isEmpty(DeviceInfo.getChannel())) {
            req.setChannel(DeviceInfo.getChannel());
        }
        req.setBizType(type.getTypeName());
        req.setJsonMsg(msg);
        executeAsync(req, new ReportAdapter(this, callback));
    }

    /**
     * Builds a consume-token request from an app order id, a price and a title, then fills the SDK
     * version and the app key from device and config state.
     */
    public void getConsumeToken(final String appOrderId, int price, String itemTitle, String consumeUrl, int effActiveTimeDuration, final ConsumeTokenCallback callback) {
        LogUtils.i("TopServiceAccessor", "getConsumeToken");

        BaodianConsumetokenGetRequest req = new BaodianConsumetokenGetRequest();

        req.setAppOrderId(appOrderId);
        // The int price is widened to long with no scaling or conversion, so 100 is sent as 100.
        req.setAmount((long) price);
        req.setTitle(itemTitle);
        // Null or empty notify URLs are normalised to "" so the field is always present.
        req.setNotifyUrl(TextUtils.isEmpty(consumeUrl) ? "" : consumeUrl);
        // Only a positive duration is sent; 0 or a negative value leaves the option unset, so it
        // falls to the server's behaviour.
        if (effActiveTimeDuration > 0)
            req.setOption((long) effActiveTimeDuration);
        req.setSdkVer(DeviceInfo.getSdkVersion());
        // A non-empty sub app key takes priority; otherwise the device's main app key identifies
        // the CP app.
        String subKey = McConfig.getSubAppKey();
        req.setCpAppKey(TextUtils.isEmpty(subKey) ? DeviceInfo.getAppKey() : subKey);

        executeAsync(req, new ConsumeTokenAdapter(this, callback));
    }

    /**
     * Channel and version name are optional and skipped when empty, while the device app key and
     * the version code are always sent.
     */
    public void getConfigInfo(String channel, String versionName, long versionCode, final ServerConfigCallback callback) {
        LogUtils.i("TopServiceAccessor", "getConfigInfo");

        BaodianServerSdkConfigGetRequest req = new BaodianServerSdkConfigGetRequest();
        if (!TextUtils.isEmpty(channel)) {
            LogUtils.d("TopServiceAccessor", "channel: " + channel);
            req.setChannel(channel);
        }
        if (!TextUtils.isEmpty(versionName)) {
            LogUtils.d("TopServiceAccessor", "sdkVersion: " + versionName);
            req.setSdkVer(versionName);
        }
        req.setAppkey(DeviceInfo.getAppKey());
        // The numeric version code travels in the request's type field.
        req.setType(versionCode);

        executeAsync(req, new ConfigInfoAdapter(this, callback));
    }

    /**
     * Lists store products for the given device id.
     */
    public void getStoreProductList(String deviceId, final ProductListCallback callback) {
        LogUtils.i("TopServiceAccessor", "getStoreProductList");

        DegGameStoreViProductListRequest req = new DegGameStoreViProductListRequest();
        req.setDevice(deviceId);
        executeAsync(req, new ProductListAdapter(this, callback));
    }

    /**
     * Requests license activation; the package_name argument is the only value sent, placed in the
     * request's device field.
     */
    public void getLicenseActivateResult(String package_name, final LicenseActivateCallback callback) {
        LogUtils.i("TopServiceAccessor", "getLicenseActivateResult");

        DegGameStoreViLicenseActivateRequest req = new DegGameStoreViLicenseActivateRequest();
        req.setDevice(package_name);
        executeAsync(req, new LicenseActivateAdapter(this, callback));
    }

    /**
     * Creates a purchase order for a product, price and quantity on a device; paying for it is a
     * separate call to purchasePay with the resulting order id.
     */
    public void purchase(String productId, Long price, Long quantity, String deviceId, final PurchaseCallback callback) {
        LogUtils.i("TopServiceAccessor", "Purchase");

        DegGameStoreViBillingPurchaseRequest req = new DegGameStoreViBillingPurchaseRequest();
        req.setDevice(deviceId);
        req.setProductId(productId);
        req.setPrice(price);
        req.setQuantity(quantity);
        executeAsync(req, new PurchaseAdapter(this, callback));
    }

    /**
     * Second step after purchase: pays an existing order id from the given device.
     */
    public void purchasePay(String orderId, String deviceId, final PurchasePayCallback callback) {
        LogUtils.i("TopServiceAccessor", "purchasePay");

        DegGameStoreViBillingPurchasePayRequest req = new DegGameStoreViBillingPurchasePayRequest();
        req.setDevice(deviceId);
        req.setOrderId(orderId);
        // Payment method and payment params are fixed strings, the same for every call regardless
        // of arguments.
        req.setPayment("baodian");
        req.setPaymentParams("{'sdkVersion': 'ostv_1.0.3.4'}");

        executeAsync(req, new PurchasePayAdapter(this, callback));
    }

    /**
     * Fetches the promotion attached to a consume token; the adapter hands back a CoinConsumeOrder
     * rather than a dedicated promotion type.
     */
    public void getConsumePromotion(String consumeToken, final ConsumePromotionCallback callback) {
        LogUtils.i("TopServiceAccessor", "getGetConsumePromotion");

        BaodianChageConsumePromotionGetRequest req = new BaodianChageConsumePromotionGetRequest();
        req.setConsumeToken(consumeToken);
        executeAsync(req, new PromotionAdapter(this, callback));
    }
}

package com.de.aligame.core.tv.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.de.aligame.core.mc.global.McConfig;
import com.de.aligame.core.tv.bz.config.SdkConfigManager;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.taobao.api.LocalTopService;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.domain.GameGiftRecordDto;
import com.taobao.api.domain.UserCoinDeposit;
import com.taobao.api.response.DegGameStoreViBillingPurchaseResponse;

import galritix.AuthSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The SDK's calls through TopServiceAccessor, answered by the in-process service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopServiceAccessorTest {

    private final List<Object> events = new ArrayList<Object>();
    private TopServiceAccessor top;

    @Before
    public void setUp() {
        McConfig.setGlobalContext(RuntimeEnvironment.getApplication());
        McConfig.setAppKey("test-app-key");
        AuthSession.getInstance().setSessionToken(null);
        top = TopServiceAccessor.getInstance();
        top.init("http://localhost/router/rest", "test-app-key", "test-secret");
    }

    /** Records what the adapters deliver on the main looper. */
    private class Recorder implements TopServiceAccessor.BaseCallback {
        @Override
        public void onAuthExpire() {
            events.add("auth expired");
        }

        @Override
        public void onError(String errcode, String errmsg) {
            events.add("error " + errcode);
        }
    }

    private Object delivered() {
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        return events.remove(0);
    }

    @Test
    public void configReplyReachesSdkConfigManager() {
        SdkConfigManager.getInstance().init(false);
        ShadowLooper.idleMainLooper();

        SdkConfigManager config = SdkConfigManager.getInstance();
        assertTrue(config.getQRUrl().startsWith("http://127.0.0.1:"));
        assertTrue(config.getStartUrl().startsWith("http://127.0.0.1:"));
        assertTrue(config.getCorePaySupportSwitch());
        assertTrue(config.isSupportOtherPayType("alipay"));
    }

    @Test
    public void unknownProductIsATopErrorWithItsSubCode() {
        top.purchase("NO-SUCH-PRODUCT", 600L, 1L, "device-1", new PurchaseRecorder());
        assertEquals("error PRODUCT_NOT_FOUND", delivered());
    }

    @Test
    public void unknownOrMissingSessionIsAuthExpiry() {
        AuthSession.getInstance().setSessionToken("a-session-nobody-opened");
        top.getGiftRecords(new GiftRecorder());
        assertEquals("auth expired", delivered());

        AuthSession.getInstance().setSessionToken(null);
        top.getGiftRecords(new GiftRecorder());
        assertEquals("auth expired", delivered());
    }

    @Test
    public void billingAnswersUnpaid() {
        AuthSession.getInstance().setSessionToken(LocalTopService.openSession("tester"));

        top.queryUserInfo(new DepositRecorder());
        assertEquals(0L, (long) ((UserCoinDeposit) delivered()).getDeposit());

        top.getConsumeToken("order-1", 600, "10个金币", "http://localhost/notify", 0, new TokenRecorder());
        TokenBean token = (TokenBean) delivered();
        assertEquals(0, token.getDeposit());
        assertEquals(600, token.getConsumeQuantity());

        top.consumeCommon(token.getToken(), ConsumeType.PAY_BTN_TYPE_BALANCE, "{}", new ConsumeRecorder());
        assertEquals("error BALANCE_NOT_ENOUGH", delivered());

        top.queryPayResult(token.getToken(), new PayResultRecorder());
        assertEquals("FAIL", ((CoinConsumeOrder) delivered()).getResult());

        top.purchase("coin10", 600L, 1L, "device-1", new PurchaseRecorder());
        assertEquals("PENDING", ((DegGameStoreViBillingPurchaseResponse) delivered()).getPurchaseOrder().getStatus());
    }

    private class PurchaseRecorder extends Recorder implements TopServiceAccessor.PurchaseCallback {
        @Override
        public void onPurchased(DegGameStoreViBillingPurchaseResponse response) {
            events.add(response);
        }
    }

    private class GiftRecorder extends Recorder implements TopServiceAccessor.GiftRecordListCallback {
        @Override
        public void onRecordsLoaded(List<GameGiftRecordDto> records) {
            events.add(records);
        }
    }

    private class DepositRecorder extends Recorder implements TopServiceAccessor.CoinDepositCallback {
        @Override
        public void onDepositLoaded(UserCoinDeposit deposit) {
            events.add(deposit);
        }
    }

    private class TokenRecorder extends Recorder implements TopServiceAccessor.ConsumeTokenCallback {
        @Override
        public void onTokenReceived(TokenBean token) {
            events.add(token);
        }
    }

    private class ConsumeRecorder extends Recorder implements TopServiceAccessor.CoinConsumeCallback {
        @Override
        public void onConsumeResult(CoinConsumeOrder order) {
            events.add(order);
        }
    }

    private class PayResultRecorder extends Recorder implements TopServiceAccessor.PayResultCallback {
        @Override
        public void onPayResult(CoinConsumeOrder order) {
            events.add(order);
        }
    }
}

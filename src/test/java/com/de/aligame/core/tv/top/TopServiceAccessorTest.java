package com.de.aligame.core.tv.top;

import static org.junit.Assert.assertEquals;

import com.de.aligame.core.mc.global.McConfig;
import com.taobao.api.domain.GameGiftRecordDto;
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
}

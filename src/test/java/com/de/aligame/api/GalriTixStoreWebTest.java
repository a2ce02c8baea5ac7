package com.de.aligame.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.ui.common.QRPaymentActivity;
import com.de.aligame.mc.web.JsBridgeInterface;
import com.de.aligame.mc.web.WebViewActivity;

import galritix.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import standin.GameCallbacks;
import standin.SignIn;

/** The store, leaderboard and web-page jobs as a game calls them, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalriTixStoreWebTest {

    private static final String KEY = "23456789";

    /** Every callback the game gets, in order, as text. */
    private final GameCallbacks events = new GameCallbacks();
    private Activity game;

    private final Listeners.OnDoPurchaseListener purchaseListener = new Listeners.OnDoPurchaseListener() {
        public void onError(String msg) {
            events.add("purchaseError " + msg);
        }

        public void onAuthExpire() {
            events.add("purchaseAuthExpire");
        }

        public void onPaySuccess(String productId, int count) {
            events.add("paid " + productId + " " + count);
        }
    };

    /** The screen of this type started (after the payment's loading screen, on its thread), 10 s at most. */
    private Intent startedScreen(Class<? extends Activity> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent; (intent = shadowOf(game.getApplication()).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    private void init() {
        GalriTix.init(game, KEY, "secret", new Listeners.IInitListener() {
            public void onInitFinish() {
            }

            public void onInitError(String msg) {
            }
        }, new Listeners.IAuthListener() {
            public void onAuthSucess(int from) {
                events.add("signedIn");
            }

            public void onAuthError(int code, String msg) {
            }

            public void onLogout() {
            }

            public void onAuthCancel() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        GalriTix.destroy();
    }

    @Test
    public void productListThenPurchases() throws Exception {
        init();
        GalriTix.Store.getProductList(new Listeners.OnGetStoreProductListListener() {
            public void onResult(List<Listeners.PurchasableProduct> products) {
                StringBuilder text = new StringBuilder("products");
                for (Listeners.PurchasableProduct product : products) {
                    text.append(' ').append(product.getId()).append('=').append(product.getPrice());
                }
                events.add(text.toString());
            }

            public void onAuthExpire() {
                events.add("listAuthExpire");
            }

            public void onError(String msg) {
                events.add("listError " + msg);
            }
        });
        String products = "products COIN10=600 COIN50=2800 VIP30=1500";
        events.await(products);

        GalriTix.Store.doPurchase("GOLD99", 1, purchaseListener);
        String unknown = "purchaseError \u6ca1\u6709\u5bf9\u5e94\u7684\u5546\u54c1";
        events.await(products, unknown);

        // a listed product is ordered, then paid for by phone (no one is signed in): the poll answers unpaid
        GalriTix.Store.doPurchase("COIN10", 1, purchaseListener);
        ActivityController<QRPaymentActivity> screen = Robolectric.buildActivity(QRPaymentActivity.class, startedScreen(QRPaymentActivity.class)).setup();
        QRPaymentActivity qr = screen.get();
        View result = qr.findViewById(ResourceUtils.getId(qr, "result"));
        long end = System.currentTimeMillis() + 10000;
        while (result.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        result.findViewById(ResourceUtils.getId(qr, "ali_de_bd_baodian_consume_1")).performClick();
        assertTrue(qr.isFinishing());
        screen.pause().stop().destroy();
        events.await(products, unknown, "purchaseError [QR]\u652f\u4ed8\u5931\u8d25");
    }

    @Test
    public void giftsListedAndOneTaken() throws Exception {
        SignIn.install("gamer", KEY);
        init();
        events.await("signedIn");
        Listeners.IGetGiftListListener giftListener = new Listeners.IGetGiftListListener() {
            public void onGetGiftListSuccess(List<Listeners.Gift> gifts) {
                StringBuilder text = new StringBuilder("gifts");
                for (Listeners.Gift gift : gifts) {
                    text.append(' ').append(gift.getId()).append(' ').append(gift.getName());
                }
                events.add(text.toString());
            }

            public void onGetGiftListError(String msg) {
                events.add("giftsError " + msg);
            }
        };
        GalriTix.Store.queryGifts(giftListener);
        String both = "gifts 1001 \u65b0\u624b\u793c\u5305 1002 \u6bcf\u65e5\u7b7e\u5230\u793c\u5305";
        events.await("signedIn", both);

        GalriTix.Store.takeGifts(1001L, new Listeners.ITakeGiftListener() {
            public void onTakeGiftListSuccess(boolean taken) {
                events.add("taken " + taken);
            }

            public void onTakeGiftListError(String msg) {
                events.add("takeError " + msg);
            }
        });
        GalriTix.Store.queryGifts(giftListener);
        events.await("signedIn", both, "taken true", "gifts 1002 \u6bcf\u65e5\u7b7e\u5230\u793c\u5305");
    }

    @Test
    public void licenceActivationIsRefused() throws Exception {
        init();
        GalriTix.Store.activateLicense(new Listeners.OnActivateLicenseListener() {
            public void onResult(Boolean activated) {
                events.add("activated " + activated);
            }

            public void onAuthExpire() {
                events.add("licenceAuthExpire");
            }

            public void onError(String msg) {
                events.add("licenceError " + msg);
            }
        });
        events.await("activated false");
    }

    @Test
    public void leaderboardScoreIsReported() throws Exception {
        init();
        GalriTix.logSwitch(true);
        ShadowLog.clear();
        GalriTix.Report.submitLeaderboardScore(McConstants.LeaderboardScoreType.SCORE, "song-7", 98.5);
        shadowOf(Looper.getMainLooper()).idle();
        GalriTix.logSwitch(false);

        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TopServiceAccessor")) {
            logged.add(item.msg);
        }
        String request = logged.stream().filter(m -> m.startsWith("deg.gateway.data.report: ")).findFirst().orElse("none");
        assertTrue(request, request.contains("biz_type=OsTvType"));
        assertTrue(request, request.contains("\"scene_type\":\"score\""));
        assertTrue(request, request.contains("\"action_key\":\"song-7\""));
        assertTrue(request, request.contains("\"action_value\":98.5"));
        assertTrue(logged.toString(), logged.contains("Top response: {\"deg_gateway_data_report_response\":{}}"));
    }

    @Test
    public void startPageOpensTheConfiguredUrl() throws Exception {
        init();
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("X-Game", "doraemon");
        assertTrue(GalriTix.Web.openWebviewOnStart(null, extras));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, startedScreen(WebViewActivity.class)).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(ResourceUtils.getId(page, "jswebview")));
        assertEquals("http://127.0.0.1:8080/start.html", web.getLastLoadedUrl());
        assertEquals(Map.of("X-Game", "doraemon"), web.getLastAdditionalHttpHeaders());

        // the page's bridge: the session token handed back to the page's setToken, then close
        JsBridgeInterface bridge = (JsBridgeInterface) web.getJavascriptInterface("JsBridge");
        bridge.getToken();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setToken(\"\")", web.getLastLoadedUrl());
        bridge.closeWebview();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals("http://127.0.0.1:8080/qr.html", GalriTix.Web.getQRUrl());
    }
}

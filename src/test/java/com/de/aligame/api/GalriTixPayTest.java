package com.de.aligame.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.ui.common.AuthWrapperActivity;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.de.aligame.core.ui.common.LoadingActivity;
import com.de.aligame.core.ui.common.LoanActivity;
import com.de.aligame.core.ui.common.QRPaymentActivity;
import com.de.aligame.core.ui.view.KeyGridView;
import com.de.aligame.core.ui.view.PasswdEditText;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taobao.api.LocalTopService;
import com.yunos.tv.paysdk.TvBilling;

import galritix.AuthSession;
import galritix.PrefsConfig;
import galritix.ResourceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.GameCallbacks;
import standin.SignIn;

/** The payment jobs as a game calls them, against the billing, sign-in and service stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GalriTixPayTest {

    private static final String KEY = "23456789";
    private static final String DESC = "60 gems";

    private final GameCallbacks events = new GameCallbacks();
    private Application app;
    private Activity game;

    private final Listeners.IPayListener payListener = new Listeners.IPayListener() {
        public void onSuccess(String productId, int count) {
            events.add("success " + productId + " " + count);
        }

        public void onCancel(String productId, int count) {
            events.add("cancel " + productId + " " + count);
        }

        public void onError(String productId, int count, String msg) {
            events.add("error " + productId + " " + count + " " + msg);
        }
    };

    private final Listeners.IInitListener initListener = new Listeners.IInitListener() {
        public void onInitFinish() {
        }

        public void onInitError(String msg) {
            events.add("initError " + msg);
        }
    };

    private final Listeners.IAuthListener authListener = new Listeners.IAuthListener() {
        public void onAuthSucess(int from) {
        }

        public void onAuthError(int code, String msg) {
        }

        public void onLogout() {
        }

        public void onAuthCancel() {
        }
    };

    private void init() throws InterruptedException {
        GalriTix.init(game, KEY, "secret", initListener, authListener);
        idle();
    }

    private void pay(String desc, int price) {
        GalriTix.pay(desc, price, payListener);
    }

    private void payFromServer(String desc, int price, String orderId, String notifyUrl) {
        GalriTix.payFromServer(desc, price, orderId, notifyUrl, payListener);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The screen of this type the payment starts (on its own thread) after its loading screen, 10 s at most. */
    private Intent paymentScreen(Class<? extends Activity> type) throws InterruptedException {
        List<String> started = new ArrayList<String>();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent found = null;
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(intent.getComponent().getClassName());
                found = type.getName().equals(intent.getComponent().getClassName()) ? intent : found;
            }
            if (found != null) {
                assertTrue(started.contains(LoadingActivity.class.getName()));
                return found;
            }
            Thread.sleep(10);
        }
        throw new AssertionError(type.getSimpleName() + " not started, only " + started);
    }

    private View view(Activity screen, String idName) {
        return screen.findViewById(ResourceUtils.getId(screen, idName));
    }

    private String text(View parent, String idName) {
        return ((TextView) parent.findViewById(ResourceUtils.getId(app, idName))).getText().toString();
    }

    private static void close(ActivityController<?> screen) {
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        TvBilling.setPaid(false);
        GalriTix.destroy();
        // a code one test's loan screen sent does not hold back the next one's
        PrefsConfig.getInstance(app).setCodeSentTime(0);
    }

    @Test
    public void corePaymentIsAnsweredUnpaidUnlessTheBillingServiceSaysPaid() throws Exception {
        TvBilling.install();
        init();
        pay(DESC, 600);
        events.await("error " + DESC + " 600 \u672a\u652f\u4ed8");
        assertNull(shadowOf(app).getNextStartedActivity());

        TvBilling.setPaid(true);
        payFromServer(DESC, 600, "ORDER-1", "http://127.0.0.1:8080/notify");
        events.await("error " + DESC + " 600 \u672a\u652f\u4ed8", "success " + DESC + " 600");
    }

    @Test
    public void payFromServerWithoutAnOrderIdIsRefusedAtOnce() throws Exception {
        init();
        payFromServer(DESC, 600, "", "http://127.0.0.1:8080/notify");
        events.await("error " + DESC + " 600 notifyUrl\u3001orderId\u4e0d\u80fd\u4e3a\u7a7a");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void qrPaymentShowsTheTokensCodeAndReportsTheFailedPayment() throws Exception {
        init();
        pay(DESC, 600);
        ActivityController<QRPaymentActivity> screen = Robolectric.buildActivity(QRPaymentActivity.class,
                paymentScreen(QRPaymentActivity.class)).setup();
        QRPaymentActivity qr = screen.get();

        Bitmap code = ((BitmapDrawable) ((ImageView) view(qr, "ali_de_bd_consume_qr_img")).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(TokenBean.buildFromStr(qr.getIntent().getStringExtra("qr_token")).getmQrCode(), text);

        // the service answers the poll: not paid
        long end = System.currentTimeMillis() + 10000;
        View result = view(qr, "result");
        while (result.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals("\u652f\u4ed8\u5931\u8d25", text(result, "ali_de_bd_consume_account_title"));
        result.findViewById(ResourceUtils.getId(app, "ali_de_bd_baodian_consume_1")).performClick();
        close(screen);
        events.await("error " + DESC + " 600 [QR]\u652f\u4ed8\u5931\u8d25");
    }

    @Test
    public void givingUpTheQrPaymentIsACancel() throws Exception {
        init();
        pay(DESC, 600);
        Intent intent = paymentScreen(QRPaymentActivity.class);
        ActivityController<QRPaymentActivity> screen;
        synchronized (LocalTopService.class) {
            // the service is slow to answer the poll: the user leaves before it does
            screen = Robolectric.buildActivity(QRPaymentActivity.class, intent).setup();
            QRPaymentActivity qr = screen.get();
            qr.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(ResourceUtils.getId(app, "ali_de_bd_consume_exit_giveup")).performClick();
            assertTrue(!dialog.isShowing());
            events.await("cancel " + DESC + " 600");
        }
        close(screen);
        idle();
        assertEquals(List.of("cancel " + DESC + " 600"), events);
    }

    @Test
    public void signedInUserGoesToTheCashierWhichReportsNotPaidOrLeft() throws Exception {
        SignIn.install("player", KEY);
        init();
        long end = System.currentTimeMillis() + 10000;
        while (!AuthSession.getInstance().isLoggedIn() && System.currentTimeMillis() < end) {
            idle();
        }
        pay(DESC, 600);
        ActivityController<ConsumeActivity> screen = Robolectric.buildActivity(ConsumeActivity.class,
                paymentScreen(ConsumeActivity.class)).setup();
        View page = view(screen.get(), "ali_de_bd_consume");
        assertEquals("需支付 6.00 元", text(page, "ali_de_bd_consume_account_title"));
        assertEquals("余额 0.00 元", text(page, "ali_de_bd_consume_account_balance"));
        View alipay = page.findViewById(ResourceUtils.getId(app, "ali_de_bd_baodian_consume_1"));
        assertTrue(text(alipay, "ali_de_bd_baodian_consume_button_text").startsWith("支付宝支付 6.00元"));
        // the cashier's token, parsed, goes as a Serializable (an extra) and keeps its payment options
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(TokenBean.buildFromStr(screen.get().getIntent().getStringExtra("consume_token")));
        TokenBean copy = (TokenBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertTrue(copy.isSupportAlipay() && copy.isSupportBaodian());

        // the balance is short and the Alipay charge is not paid
        alipay.performClick();
        idle();
        page = view(screen.get(), "ali_de_bd_consume");
        assertEquals("支付失败", text(page, "ali_de_bd_consume_account_title"));
        page.findViewById(ResourceUtils.getId(app, "ali_de_bd_baodian_consume_1")).performClick();
        close(screen);
        events.await("error " + DESC + " 600 [BD]支付失败");

        // back on the cashier leaves it unpaid
        pay(DESC, 600);
        screen = Robolectric.buildActivity(ConsumeActivity.class, paymentScreen(ConsumeActivity.class)).setup();
        screen.get().onBackPressed();
        close(screen);
        events.await("error " + DESC + " 600 [BD]支付失败", "cancel " + DESC + " 600");
    }

    @Test
    public void backingOutOfTheAuthorisationThePaymentAsksForCancelsIt() throws Exception {
        SignIn.install("player");
        init();
        pay(DESC, 600);
        Intent auth = paymentScreen(AuthWrapperActivity.class);
        assertEquals(-9996, auth.getIntExtra("ali_tv_extra_login_from", 0));
        synchronized (LocalTopService.class) {
            // the sign-in service is slow to grant (it opens the session): the user backs out first
            ActivityController<AuthWrapperActivity> screen = Robolectric.buildActivity(AuthWrapperActivity.class, auth).setup();
            screen.get().onBackPressed();
            events.await("cancel " + DESC + " 600");
        }
        idle();
        assertEquals(List.of("cancel " + DESC + " 600"), events);
    }

    /** Types a code on the loan screen's keypad (keys 1-9, delete, 0, resend). */
    private static void type(KeyGridView keypad, String code) {
        for (char c : code.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keypad.performItemClick(null, position, position);
        }
    }

    /** Taps a key on the screen as a finger does, dy pixels below the key's top (its middle at 0). */
    private static void tap(Activity screen, View key, int dy) {
        Rect r = new Rect();
        key.getGlobalVisibleRect(r);
        int y = dy == 0 ? r.centerY() : r.top + dy;
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), y, 0));
    }

    /** The signed-in player's loan screen, past its protocol: the code is sent. */
    private ActivityController<LoanActivity> loanScreen() throws Exception {
        SignIn.install("player", KEY);
        init();
        long end = System.currentTimeMillis() + 10000;
        while (!AuthSession.getInstance().isLoggedIn() && System.currentTimeMillis() < end) {
            idle();
        }
        ActivityController<LoanActivity> screen = Robolectric.buildActivity(LoanActivity.class, new Intent(app, LoanActivity.class)).setup();
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(ResourceUtils.getId(app, "ali_de_bd_consume_loan_confirm")).performClick();
        idle();
        return screen;
    }

    @Test
    public void loanScreenRefusesAWrongTextMessageCode() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        ActivityController<LoanActivity> screen;
        try {
            screen = loanScreen();
        } finally {
            System.setOut(out);
        }
        Matcher sent = Pattern.compile("verification code for player: (\\d+)").matcher(printed.toString("UTF-8"));
        assertTrue(sent.find());
        LoanActivity loan = screen.get();
        assertEquals(View.VISIBLE, view(loan, "verification_code").getVisibility());
        KeyGridView keypad = (KeyGridView) view(loan, "ali_de_bd_ime_grid");

        type(keypad, sent.group(1).equals("11") ? "22" : "11");
        idle();
        assertEquals("\u9a8c\u8bc1\u7801\u9519\u8bef", text(loan.getWindow().getDecorView(), "passwd_error_desc"));
        assertEquals(View.GONE, view(loan, "ali_de_bd_loan_result_ll").getVisibility());

        // the right code passes; the service then refuses to open the loan
        type(keypad, sent.group(1));
        idle();
        assertEquals(View.VISIBLE, view(loan, "ali_de_bd_loan_result_ll").getVisibility());
        assertEquals("\u5f00\u901a\u5931\u8d25", text(loan.getWindow().getDecorView(), "ali_de_bd_loan_result_title"));

        // a new code is not sent within a minute of the last: the keypad counts down instead
        printed.reset();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            view(loan, "ali_de_bd_loan_resend").performClick();
            idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(!printed.toString("UTF-8").contains("verification code"));
        assertEquals(View.VISIBLE, view(loan, "verification_code").getVisibility());
        loan.finish();
        close(screen);
    }

    /** On a small screen the keypad scrolls: the remote moves down to its last row, then the user taps. */
    @Test
    @Config(qualifiers = "h360dp")
    public void tapsOnTheScrolledLoanKeypadGoToTheKeyTappedAndNoneBetweenKeys() throws Exception {
        ActivityController<LoanActivity> screen = loanScreen();
        LoanActivity loan = screen.get();
        KeyGridView keypad = (KeyGridView) view(loan, "ali_de_bd_ime_grid");
        for (int i = 0; i < 3; i++) {
            loan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            loan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            idle();
        }
        View delete = keypad.getChildAt(3);
        View zero = keypad.getChildAt(4);
        assertEquals("0", ((TextView) zero).getText().toString());
        EditText typed = ((PasswdEditText) view(loan, "passwd_editext")).getFirstEditText();

        tap(loan, zero, -4); // in the gap between the rows
        assertEquals("", typed.getText().toString());
        tap(loan, zero, 0);
        assertEquals("0", typed.getText().toString());
        tap(loan, delete, 0);
        assertEquals("", typed.getText().toString());
        assertEquals(app.getResources().getColor(ResourceUtils.getColorId(app, "ali_de_bd_pay_btn_bg_color_normal")),
                ((ColorDrawable) zero.getBackground()).getColor());
        loan.finish();
        close(screen);
    }
}

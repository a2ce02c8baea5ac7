package galritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.de.aligame.api.GalriTix;
import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.ui.common.AuthWrapperActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.GameCallbacks;
import standin.SignIn;

/** The account jobs as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String KEY = "23456789";
    private static final String SECRET = "secret";

    /** Every callback the game gets, in order, as text. */
    private final GameCallbacks events = new GameCallbacks();
    private Activity game;

    private final Listeners.IInitListener initListener = new Listeners.IInitListener() {
        public void onInitFinish() {
            events.add("initFinish");
        }

        public void onInitError(String msg) {
            events.add("initError " + msg);
        }
    };

    private final Listeners.IAuthListener authListener = new Listeners.IAuthListener() {
        public void onAuthSucess(int from) {
            events.add("authSuccess " + from);
        }

        public void onAuthError(int code, String msg) {
            events.add("authError " + code + " " + msg);
        }

        public void onLogout() {
            events.add("logout");
        }

        public void onAuthCancel() {
            events.add("cancel");
        }
    };

    private final Listeners.IGetUserinfoListener userInfoListener = new Listeners.IGetUserinfoListener() {
        public void onSuccess(Listeners.UserInfo info) {
            events.add("user " + info.getUserNick());
        }

        public void onError(int code) {
            events.add("userError " + code);
        }
    };

    private void init() {
        GalriTix.init(game, KEY, SECRET, initListener, authListener);
    }

    private void getUserInfo() {
        GalriTix.Account.getUserInfo(userInfoListener);
    }

    private ActivityController<AuthWrapperActivity> openStartedAuthScreen(int from, String type) {
        Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(AuthWrapperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(from, intent.getIntExtra("ali_tv_extra_login_from", 0));
        assertEquals(type, intent.getStringExtra("ali_tv_extra_login_type"));
        return Robolectric.buildActivity(AuthWrapperActivity.class, intent).setup();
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
    public void beforeInitNothingAnswersButUserInfo() throws Exception {
        getUserInfo();
        assertFalse(GalriTix.Account.checkAuthAndLogin());
        assertFalse(GalriTix.Account.isAuth());
        events.await("userError -2210");
    }

    @Test
    public void initWithoutKeysIsRefusedAndLaterKeysStillInit() throws Exception {
        GalriTix.init(game, "", SECRET, initListener, authListener);
        events.await("initError appKey or appSecret isEmpty");
        assertFalse(GalriTix.Account.isAuth());

        init();
        events.await("initError appKey or appSecret isEmpty", "initFinish",
                "authError -1009 \u8bbe\u5907\u4e0d\u652f\u6301\u767b\u9646\u6388\u6743");
    }

    @Test
    public void deviceWithoutSignInFinishesInitThenRefuses() throws Exception {
        init();
        events.await("initFinish", "authError -1009 \u8bbe\u5907\u4e0d\u652f\u6301\u767b\u9646\u6388\u6743");
        assertFalse(SdkSupportChecker.isAuthSupported(game));
        assertFalse(SdkSupportChecker.isTvPlatform());

        assertFalse(GalriTix.Account.checkAuthAndLogin());
        GalriTix.Account.changeAccount();
        getUserInfo();
        String refused = "authError -1009 \u8bbe\u5907\u4e0d\u652f\u6301\u767b\u9646\u6388\u6743";
        events.await("initFinish", refused, refused, refused, "userError -2210");

        // destroy lets the game's listeners go
        GalriTix.destroy();
        assertFalse(GalriTix.Account.checkAuthAndLogin());
        events.await("initFinish", refused, refused, refused, "userError -2210");
    }

    @Test
    public void authorisedAppIsSignedInAtInitAndGetsItsUserInfo() throws Exception {
        SignIn.install("player", KEY);
        init();
        events.await("initFinish", "authSuccess -9999");
        assertTrue(SdkSupportChecker.isAuthSupported(game));
        assertTrue(GalriTix.Account.isAuth());

        getUserInfo();
        events.await("initFinish", "authSuccess -9999", "user player");
    }

    @Test
    public void checkAuthAndLoginAuthorisesThroughTheAuthScreen() throws Exception {
        SignIn.install("player");
        init();
        events.await("initFinish");

        assertFalse(GalriTix.Account.checkAuthAndLogin());
        ActivityController<AuthWrapperActivity> screen = openStartedAuthScreen(200, "ali_tv_extra_login_type_login");
        events.await("initFinish", "authSuccess 200");
        assertTrue(screen.get().isFinishing());
        assertTrue(GalriTix.Account.isAuth());

        assertTrue(GalriTix.Account.checkAuthAndLogin());
        events.await("initFinish", "authSuccess 200", "authSuccess 200");

        // back on the auth screen is a cancel, for the game and for the SDK's own listeners
        final List<String> registry = new ArrayList<String>();
        AuthListenerRegistry.registerListener("test", new Listeners.IAuthListener() {
            public void onAuthSucess(int from) {
            }

            public void onAuthError(int code, String msg) {
            }

            public void onLogout() {
            }

            public void onAuthCancel() {
                registry.add("cancel");
            }
        }, false);
        screen = Robolectric.buildActivity(AuthWrapperActivity.class, screen.getIntent()).setup();
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        AuthListenerRegistry.unregisterListener("test", false);
        assertEquals(List.of("cancel"), registry);
        assertTrue(events.contains("cancel"));
    }

    @Test
    public void changeAccountAndTheLoginBroadcastSignInAnew() throws Exception {
        SignIn.install("player", KEY);
        init();
        events.await("initFinish", "authSuccess -9999");

        GalriTix.Account.changeAccount();
        ActivityController<AuthWrapperActivity> screen = openStartedAuthScreen(-1, "ali_tv_extra_login_type_change");
        events.await("initFinish", "authSuccess -9999", "logout", "authSuccess -9998");
        assertTrue(screen.get().isFinishing());

        game.sendBroadcast(new Intent("com.aliyun.xiaoyunmi.action.AYUN_LOGIN_BROADCAST")
                .putExtra("aliyun_account_login_success", true).putExtra("from", game.getPackageName()));
        events.await("initFinish", "authSuccess -9999", "logout", "authSuccess -9998", "logout", "authSuccess -9998");
        assertTrue(GalriTix.Account.isAuth());

        game.sendBroadcast(new Intent("com.aliyun.xiaoyunmi.action.DELETE_ACCOUNT"));
        events.await("initFinish", "authSuccess -9999", "logout", "authSuccess -9998", "logout", "authSuccess -9998", "logout");
        assertFalse(GalriTix.Account.isAuth());
    }

    @Test
    public void destroyThenInitAgainStartsOver() throws Exception {
        SignIn.install("player", KEY);
        init();
        events.await("initFinish", "authSuccess -9999");

        GalriTix.destroy();
        assertFalse(GalriTix.Account.isAuth());
        getUserInfo();
        init();
        events.await("initFinish", "authSuccess -9999", "userError -2210", "initFinish", "authSuccess -9999");
        assertTrue(GalriTix.Account.isAuth());
    }
}

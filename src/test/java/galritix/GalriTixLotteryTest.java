package galritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.de.aligame.api.GalriTix;
import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.ui.common.LotteryResultActivity;
import com.taobao.api.LocalTopService;
import com.taobao.api.domain.ActivityVO;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.GameCallbacks;
import standin.SignIn;

/** The lottery jobs as a game calls them (GalriTix.Lottery), with and without the TV's sign-in service. */
@RunWith(RobolectricTestRunner.class)
public class GalriTixLotteryTest {

    private static final String KEY = "23456789";
    private static final String UNSUPPORTED = "error -1009 \u8bbe\u5907\u4e0d\u652f\u6301\u767b\u9646\u6388\u6743";

    /** Every callback the game gets, in order, as text. */
    private final GameCallbacks events = new GameCallbacks();
    private Activity game;

    private final Listeners.IReceiveActivitesListener activitiesListener = new Listeners.IReceiveActivitesListener() {
        public void onResult(List<ActivityVO> activities) {
            StringBuilder text = new StringBuilder("activities");
            for (ActivityVO activity : activities) {
                text.append(' ').append(activity.getEventKey());
            }
            events.add(text.toString());
        }

        public void onError(int code, String msg) {
            events.add("error " + code + " " + msg);
        }
    };

    private final Listeners.IReceiveAwardResultListener awardListener = new Listeners.IReceiveAwardResultListener() {
        public void onResult(Listeners.Award award, Long accessAmount, Boolean isLucky, Long totalAmount, int status) {
            events.add("award " + award.getName() + " " + accessAmount + "/" + totalAmount + " lucky " + isLucky + " status " + status);
        }

        public void onError(int code, String msg) {
            events.add("error " + code + " " + msg);
        }
    };

    /** Runs the main looper until a screen is started (10 s at most): the draw fetches the machine id on a thread. */
    private Intent awaitStartedScreen() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent intent;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(game.getApplication()).getNextStartedActivity();
        } while (intent == null && System.currentTimeMillis() < end);
        return intent;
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

    private static String text(Activity screen, String id) {
        return ((TextView) screen.findViewById(ResourceUtils.getId(screen, id))).getText().toString();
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
    public void withoutSignInServiceTheLotteryIsRefused() throws Exception {
        init();
        GalriTix.Lottery.getActivitesInfo("token", activitiesListener);
        GalriTix.Lottery.getLotteryResultWithPermission("spring_draw", "token", "ticket-1", awardListener);
        events.await(UNSUPPORTED, UNSUPPORTED);
    }

    @Test
    public void activitiesListedAndAPrizeDeliveredToTheChosenAddress() throws Exception {
        SignIn.install("gamer", KEY);
        init();
        events.await("signedIn");
        events.clear();
        String token = LocalTopService.openSession("lucky");
        GalriTix.Lottery.getActivitesInfo(token, activitiesListener);
        events.await("activities spring_draw daily_draw");

        // a draw without an award is reported at once
        GalriTix.Lottery.getLotteryResultWithPermission("daily_draw", token, "ticket-1", awardListener);
        String noWin = "award null 1/1 lucky false status 1";
        events.await("activities spring_draw daily_draw", noWin);

        // a physical prize opens the prize screen with the first delivery address
        GalriTix.Lottery.getLotteryResultWithPermission("spring_draw", token, "ticket-2", awardListener);
        Intent intent = awaitStartedScreen();
        assertEquals(LotteryResultActivity.class.getName(), intent.getComponent().getClassName());
        LotteryResultActivity screen = Robolectric.buildActivity(LotteryResultActivity.class, intent).setup().get();
        assertEquals("\u606d\u559c\u60a8\u83b7\u5f97 \u9065\u63a7\u624b\u67c4", text(screen, "ali_de_bd_consume_result_award_title"));
        String first = "\u5f20\u4e09  13800000000";
        String second = "\u674e\u56db  13900000000";
        assertEquals(first, text(screen, "ali_de_bd_consume_result_user_address_text_name"));

        // agreeing shows the address; left and right step through the list and stop at its ends
        View button = screen.findViewById(ResourceUtils.getId(screen, "ali_de_bd_baodian_consume_1"));
        button.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(ResourceUtils.getId(screen, "ali_de_bd_consume_result_user_address_text_ll")).getVisibility());
        assertEquals("\u786e\u8ba4\u9886\u5956", text(screen, "ali_de_bd_baodian_consume_button_text"));
        String[] shown = new String[4];
        int[] keys = {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT};
        for (int i = 0; i < keys.length; i++) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
            shown[i] = text(screen, "ali_de_bd_consume_result_user_address_text_name");
        }
        assertEquals(List.of(second, second, first, second), List.of(shown));

        // confirming the second address receives the prize
        button.performClick();
        String received = "award \u9065\u63a7\u624b\u67c4 1/3 lucky true status 1";
        events.await("activities spring_draw daily_draw", noWin, received);
        assertTrue(screen.isFinishing());

        // the prize screen opened again: the prize was already delivered, so confirming it is refused
        screen = Robolectric.buildActivity(LotteryResultActivity.class, intent).setup().get();
        button = screen.findViewById(ResourceUtils.getId(screen, "ali_de_bd_baodian_consume_1"));
        button.performClick();
        button.performClick();
        String refused = "award \u9065\u63a7\u624b\u67c4 1/3 lucky true status 2";
        events.await("activities spring_draw daily_draw", noWin, received, refused);
        assertTrue(screen.isFinishing());

        // back on the prize screen asks whether to give the prize up; giving it up is reported
        GalriTix.Lottery.getLotteryResultWithPermission("spring_draw", token, "ticket-3", awardListener);
        screen = Robolectric.buildActivity(LotteryResultActivity.class, awaitStartedScreen()).setup().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtils.getId(screen, "ali_de_bd_consume_exit_giveup")).performClick();
        assertTrue(!dialog.isShowing() && screen.isFinishing());
        events.await("activities spring_draw daily_draw", noWin, received, refused, "award \u9065\u63a7\u624b\u67c4 2/3 lucky true status 2");

        // the machine id fetched for the draw is read back from the device's cache file
        assertEquals(DeviceIdCache.machineId, DeviceIdCache.readCache());
        assertTrue(DeviceIdCache.machineId.startsWith("M"));
    }
}

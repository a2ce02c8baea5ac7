package com.meldelia.wuhujiang.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

    private Application app;
    private ShadowAlarmManager alarms;
    private HttpServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void connectivityChangeEndsInTheNotificationThatTheServerLists() throws Exception {
        long time = System.currentTimeMillis() + 300000;
        serve("[{\"id\":7,\"title\":\"Free gift\",\"message\":\"Come back for your gift\",\"url\":\"\","
                + "\"time\":\"" + time + "\",\"versionCodes\":[0]}]");
        runningTaskBase(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ScheduledAlarm poll = alarms.getNextScheduledAlarm();
        assertTrue(poll.triggerAtTime - System.currentTimeMillis() > 9 * 60000);

        runServiceStartedBy(poll);
        ScheduledAlarm notify = awaitAlarm();
        assertEquals(time, notify.triggerAtTime);

        runServiceStartedBy(notify);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotifyService.PostNetNotification);
        assertNotNull(notification);
        assertEquals("Free gift", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back for your gift", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void whileTheGameIsInFrontTheNotificationWaitsAnHour() throws Exception {
        runningTaskBase(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent());
        Intent intent = new Intent("getNotification_doramen")
                .putExtra("notifyType", NotifyService.PostNetNotification)
                .putExtra("title", "Free gift")
                .putExtra("content", "Come back for your gift");

        Robolectric.buildService(NotifyService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotifyService.PostNetNotification));
        ScheduledAlarm later = alarms.getNextScheduledAlarm();
        assertTrue(later.triggerAtTime - System.currentTimeMillis() > 59 * 60000);
        Intent again = shadowOf(later.operation).getSavedIntent();
        assertEquals("POST_NOTIFICATION_doramen", again.getAction());
        assertEquals("Free gift", again.getStringExtra("title"));
    }

    @Test
    public void tappingTheOlderOfTwoNotificationsOpensTheGame() throws Exception {
        runningTaskBase(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
        for (int type : new int[] {NotifyService.PostTiLiNeiLiFullNotification, NotifyService.PostCanGetFreeCardNotification}) {
            Intent intent = new Intent("getNotification_doramen").putExtra("notifyType", type)
                    .putExtra("title", "Doraemon").putExtra("content", "Come back " + type);
            Robolectric.buildService(NotifyService.class, intent).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotifyService.PostTiLiNeiLiFullNotification).contentIntent.send();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    private void serve(String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/notify", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("postNotifyURL", "http://localhost:" + server.getAddress().getPort() + "/notify").commit();
    }

    private void runningTaskBase(ComponentName base) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = base;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** Fires the alarm, lets NotifyReceiver hand it on and runs the service it started, as the system would. */
    private void runServiceStartedBy(ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("getNotification_doramen", started.getAction());
        Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ScheduledAlarm awaitAlarm() throws InterruptedException {
        for (int i = 0; i < 100 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(100);
        }
        return alarms.getNextScheduledAlarm();
    }
}

package com.meldelia.wuhujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.webkit.WebView;

import com.de.aligame.api.GalriTix;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.game.platform.SDKUtil;
import com.meldelia.doraemon.youai.MainActivity;
import com.meldelia.doraemon.youai.MainApplication;
import com.meldelia.doraemon.youai.platform.BasePlatform;
import com.meldelia.wuhujiang.audiorecord.AudioRecordManager;
import com.meldelia.wuhujiang.crashlog.CrashHandler;
import com.meldelia.wuhujiang.notification.NotifyReceiver;
import com.meldelia.wuhujiang.platform.SDKGameManager;
import com.sun.net.httpserver.HttpServer;
import com.taobao.api.internal.util.LogUtils;
import com.yunos.tv.paysdk.TvBilling;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import launcher.StartApp;

import standin.SignIn;

/** The game shell's jobs, called as the game's scripts call them, on the app started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /** The key BasePlatform inits the SDK with. */
    private static final String APP_KEY = "YOUR_APP_ID";

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;
    private Application app;
    private Activity game;
    private HttpServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.setOut(console);
        if (server != null) {
            server.stop(0);
        }
        // a new process on a device: the app's statics start over
        ReflectionHelpers.setStaticField(AudioRecordManager.class, "audioRecordManager", null);
        ReflectionHelpers.setStaticField(SDKUtil.class, "baseSdk", null);
        GalriTix.destroy();
    }

    private void start() throws Exception {
        game = StartApp.launch();
    }

    private static Object call(String line) throws Exception {
        Object result = StartApp.call(line);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private String printed() throws Exception {
        return out.toString("UTF-8");
    }

    /** The replies the script callbacks got, by callback id, each checked released. */
    private Map<Integer, JSONObject> replies() throws Exception {
        Map<Integer, JSONObject> replies = new HashMap<Integer, JSONObject>();
        Matcher m = Pattern.compile("\\[lua] callLuaFunctionWithString (\\d+) (.*)").matcher(printed());
        while (m.find()) {
            replies.put(Integer.valueOf(m.group(1)), new JSONObject(m.group(2)));
            assertTrue(printed().contains("[lua] releaseLuaFunction " + m.group(1)));
        }
        return replies;
    }

    private static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void launcherStartsTheGameWhichInitsTheSdkThroughBasePlatform() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent post = new Intent(app, NotifyReceiver.class).setAction("POST_NOTIFICATION_doramen");
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000, PendingIntent.getBroadcast(app, 0, post, 0));
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        SignIn.install("player", APP_KEY);
        LogUtils.setDebug(false);
        start();

        assertTrue(app instanceof MainApplication);
        assertTrue(game instanceof MainActivity);
        assertTrue(SDKGameManager.getSDK() instanceof BasePlatform);
        assertEquals(0, call("SDKInterface.getPlatformType"));
        assertTrue(GalriTix.isSupportAuthorize(game));
        assertTrue(GalriTix.Account.isAuth());
        // BasePlatform's init listener switched the SDK's log on
        assertEquals(Boolean.TRUE, ReflectionHelpers.getStaticField(LogUtils.class, "debug"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance());
        // a crash is logged, then handed to the handler that was there before
        RuntimeException crash = new RuntimeException("crash for the log");
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
        assertTrue(handedOn[0] == crash);
        File[] logs = new File(app.getFilesDir(), "crashlog").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("RuntimeException: crash for the log"));
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void payFromTheScriptEndsUnpaid() throws Exception {
        SignIn.install("player", APP_KEY);
        TvBilling.install();
        start();
        call("SDKInterface.gotoSDKPay {\"amount\":\"6\",\"goodName\":\"Gold\"} 7");
        StartApp.settle();
        assertEquals("{\"result\":\"error\",\"errMsg\":\"\u672a\u652f\u4ed8\"}", replies().get(7).toString());
    }

    @Test
    public void leavingTheCashierIsACancelForTheScript() throws Exception {
        SignIn.install("player", APP_KEY);
        start();
        call("SDKInterface.gotoSDKPay {\"amount\":\"6\",\"goodName\":\"Gold\"} 8");
        StartApp.settle();
        Activity cashier = StartApp.top();
        assertEquals(ConsumeActivity.class, cashier.getClass());
        cashier.onBackPressed();
        StartApp.settle();
        assertEquals("{\"result\":\"cancel\"}", replies().get(8).toString());
    }

    @Test
    public void loginCallWithNoParametersReachesTheSdk() throws Exception {
        start();
        call("SDKInterface.gotoSDKLogIn {} 9");
        assertEquals(9, SDKInterface.loginCallback);
    }

    @Test
    public void clipboardAndVibrate() throws Exception {
        start();
        call("SDKInterface.setClipboardData {\"clipData\":\"gift code 42\"}");
        call("SDKInterface.notifyVibrate");

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void noticeWebViewShowsItsUrlAndGoes() throws Exception {
        start();
        call("DeviceInterface.showWebView \"http://127.0.0.1/notice\" 800 600");
        WebView web = game.findViewById(1000);
        assertEquals("http://127.0.0.1/notice", shadowOf(web).getLastLoadedUrl());
        assertEquals(800, web.getLayoutParams().width);
        assertEquals(600, web.getLayoutParams().height);

        call("DeviceInterface.removeWebView");
        assertEquals(WebView.GONE, web.getVisibility());
    }

    @Test
    public void browserUpdatePageAndSettingsOpenTheirScreens() throws Exception {
        start();
        call("DeviceInterface.showBrowser {\"url\":\"http://127.0.0.1/news\"}");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/news"), browser.getData());

        call("DeviceInterface.showUpdateWebView {\"url\":\"http://127.0.0.1/update\"}");
        assertEquals(Uri.parse("http://127.0.0.1/update"), shadowOf(app).getNextStartedActivity().getData());
        call("DeviceInterface.goToSetting");
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void apkUpdateDownloadsWithProgressThenOpensTheInstaller() throws Exception {
        start();
        byte[] apk = new byte[300000];
        apk[apk.length - 1] = 7;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(apk);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        call("DeviceInterface.updateAppApk {\"url\":\"" + base + "/missing.apk\"}");
        ProgressDialog failed = (ProgressDialog) ShadowDialog.getLatestDialog();
        awaitDialogGone(failed);

        call("DeviceInterface.updateAppApk {\"url\":\"" + base + "/app.apk\"}");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress != failed);
        assertEquals(app.getText(R.string.UpdateTitle), shadowOf(progress).getTitle());
        awaitDialogGone(progress);
        assertEquals(100, progress.getProgress());
        File saved = new File(Environment.getExternalStorageDirectory(), "Wuhujiang.apk");
        assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent install = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());

        call("DeviceInterface.updateAppApk {\"url\":\"" + base + "/app.apk\"}");
        assertEquals(Uri.fromFile(saved), shadowOf(app).getNextStartedActivity().getData());
    }

    private static void awaitDialogGone(Dialog dialog) throws InterruptedException {
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locationFixReachesTheListenerAndAllowsTheNextRequest() throws Exception {
        start();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(30.5, 114.25));
        call("DeviceInterface.startDetactGPS");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(printed().contains("location latitude=30.5 longitude=114.25"));

        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(31.25, 121.5));
        call("DeviceInterface.startDetactGPS");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(printed().contains("location latitude=31.25 longitude=121.5"));
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void deviceInfoRepliesReachTheirCallbacks() throws Exception {
        start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        for (String line : new String[] {"getSystemVersion 1", "getDeviceModel 2", "getNetWorkState 3", "checkNet 4",
                "getDeviceMacAddress 5", "getDeviceImei 6", "getLocalIpAddress 7"}) {
            call("DevicesUtils." + line);
        }
        Map<Integer, JSONObject> replies = replies();
        assertEquals(Build.VERSION.RELEASE, replies.get(1).getString("systemVersion"));
        assertEquals(Build.MODEL, replies.get(2).getString("deviceModel"));
        assertEquals("true", replies.get(3).getString("state"));
        assertEquals("NETWORK_TYPE_EDGE", replies.get(4).getString("networkType"));
        assertNotNull(replies.get(5).getString("macAddress"));
        assertEquals("a1b2c3", replies.get(6).getString("imei"));
        assertTrue(replies.get(7).has("localIp"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, true));
        call("DevicesUtils.checkNet 8");
        assertEquals("NETWORK_TYPE_LTE", replies().get(8).getString("networkType"));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals(Boolean.FALSE, call("DevicesUtils.isGpsEnable"));
    }

    @Test
    public void headPicturePickIsSavedAtMost640UnderThePlayersId() throws Exception {
        start();
        mountStorage();
        call("DeviceInterface.pickLocalPic 3 42");
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(app.getCacheDir(), "photo.png");
        Bitmap big = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        try (FileOutputStream file = new FileOutputStream(picture)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        String[] rows = {picture.getAbsolutePath()};
        Uri image = Uri.parse("content://media/external/images/media/5");
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor row = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                if (rows[0] != null) {
                    row.addRow(new Object[] {rows[0]});
                }
                return row;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        Bitmap head = BitmapFactory.decodeFile(DeviceInterface.getHeadPath() + "head42.png");
        assertEquals(640, head.getWidth());
        assertEquals(480, head.getHeight());

        // a gallery path without a file extension
        File noExtension = new File(folder.getRoot(), "photo");
        Files.copy(picture.toPath(), noExtension.toPath());
        rows[0] = noExtension.getAbsolutePath();
        new File(DeviceInterface.getHeadPath(), "head42.png").delete();
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(new File(DeviceInterface.getHeadPath(), "head42.png").exists());

        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(app.getText(R.string.imageisnotrightformedtips).toString(), ShadowToast.getTextOfLatestToast());
        // the media store has no row for the picked item
        ShadowToast.reset();
        rows[0] = null;
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(app.getText(R.string.imageisnotrightformedtips).toString(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cachedFileScanHandsEachFileToTheNativeSide() throws Exception {
        start();
        String head = (String) call("DeviceInterface.getHeadPath");
        assertEquals("", head);
        AlertDialog noCard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getText(R.string.NoSdCard), shadowOf(noCard).getMessage());

        mountStorage();
        head = (String) call("DeviceInterface.getHeadPath");
        String voice = (String) call("DeviceInterface.getVoicePathRoot");
        for (String name : new String[] {"diy_12_1700.png", "diy_12_1800_hd.png", "head0.png"}) {
            new File(head, name).createNewFile();
        }
        new File(voice, "diy_7_1900.amr").createNewFile();
        assertEquals(head + "diy_12_1700.png", call("DeviceInterface.checkFileExist \"diy_12_1700.png\" 0"));
        assertNull(call("DeviceInterface.checkFileExist \"diy_12_1700.png\" 1"));

        call("DeviceInterface.TraversalAllFilesFromDir \"" + head + "\" \"" + voice + "\"");
        String scan = printed();
        assertTrue(scan.contains("[libgame] safeFileInfo 12 diy_12_1700 1700"));
        assertTrue(scan.contains("[libgame] safeFileInfo 12 diy_12_1800_hd 1800"));
        assertTrue(scan.contains("[libgame] safeFileInfo 7 diy_7_1900 1900"));
        assertEquals(3, scan.split("safeFileInfo").length - 1);
        assertTrue(scan.indexOf("[libgame] loadFileEnd") > scan.lastIndexOf("safeFileInfo"));
    }

    @Test
    public void voiceRecordStopsAtTheTwentySecondLimit() throws Exception {
        start();
        mountStorage();
        call("DeviceInterface.startRec \"12\"");
        String voice = (String) call("DeviceInterface.getVoicePathRoot");
        assertEquals(voice + "12.amr", call("DeviceInterface.getVoiceFilePath"));
        assertEquals(voice + "12.amr", shadowOf(recorder()).getOutputPath());

        call("DeviceInterface.startRec \"12\"");
        assertEquals("now is Recording,please wait till next time", ShadowToast.getTextOfLatestToast());
        // another player's start while recording leaves the recording and that player's earlier file alone
        File earlier = new File(voice, "13.amr");
        earlier.createNewFile();
        call("DeviceInterface.startRec \"13\"");
        assertEquals(voice + "12.amr", call("DeviceInterface.getVoiceFilePath"));
        assertTrue(earlier.exists());
        call("DeviceInterface.recording");
        assertNotNull(recorder());

        AudioRecordManager manager = AudioRecordManager.getInstance();
        ReflectionHelpers.setField(manager, "startRecTime", System.currentTimeMillis() - 21000);
        call("DeviceInterface.recording");
        assertEquals(app.getText(R.string.rectoolong).toString(), ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(manager, "recorder"));

        call("DeviceInterface.startRec \"13\"");
        assertEquals(voice + "13.amr", shadowOf(recorder()).getOutputPath());
        call("DeviceInterface.stopRec");
        assertNull(ReflectionHelpers.getField(manager, "recorder"));
        assertEquals(voice + "13.amr", call("DeviceInterface.getVoiceFilePath"));
    }

    @Test
    public void voicePlaybackReleasesEachPlayerItIsDoneWith() throws Exception {
        start();
        mountStorage();
        File clip = new File((String) call("DeviceInterface.getVoicePathRoot"), "diy_7_1900.amr");
        clip.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        String play = "DeviceInterface.playVoiceWithFile \"" + clip + "\"";
        assertEquals(1, call(play));
        MediaPlayer played = player();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());

        call(play);
        MediaPlayer stopped = player();
        call("DeviceInterface.stopPlayVoice");
        call(play);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
    }

    private static MediaPlayer player() {
        return ReflectionHelpers.getField(AudioRecordManager.getInstance(), "mediaPlayer");
    }

    private static MediaRecorder recorder() {
        Object recorder = ReflectionHelpers.getField(AudioRecordManager.getInstance(), "recorder");
        return ReflectionHelpers.getField(recorder, "recorder");
    }

    @Test
    public void exitDialogCancelKeepsTheGameSureEndsIt() throws Exception {
        start();
        call("DeviceInterface.exitApplication");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getText(R.string.SureToExitTitle), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        call("DeviceInterface.exitApplication");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(GameActivity.getGameActivity());
    }

    @Test
    public void exitAppEndsTheSdkAndTheProcess() throws Exception {
        SignIn.install("player", APP_KEY);
        start();
        assertTrue(GalriTix.Account.isAuth());
        call("DeviceInterface.exitApp");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(GalriTix.Account.isAuth());
        assertNull(GameActivity.getGameActivity());
    }
}

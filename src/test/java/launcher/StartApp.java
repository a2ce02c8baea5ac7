/*
 * The app's start under Robolectric, which plays the TV: launches the app through its launcher intent with
 * the stand-ins on the device, then plays the game's script side, as the engine's Lua bridge does: each line
 * of the script file (-Dscript) is a static call "Class.method arg ...", the arguments JSON values (an
 * object is handed to a String parameter as its text). Prints each call's return value, each screen and
 * intent the app starts, each toast and dialog shown; the Lua bridge stand-in prints the replies sent to
 * script callbacks. The device has its storage mounted; -Dsignin=off leaves the sign-in stand-in off it,
 * -Dbilling=off the billing stand-in. -Dlocation=LAT,LON gives the device that last known location,
 * -Dpicture=FILE makes its gallery answer a pick with FILE, -Dcache=DIR copies DIR into the app's external
 * cache; the media player knows each AMR-NB file's duration. An argument $ is the value the last line that
 * returned one returned. Calls to the SDK's public API (GalriTix and its nested classes) take a bare
 * listener argument as a listener that prints each callback. A line "key NAME" presses and releases the
 * remote's key KEYCODE_NAME on the dialog or screen in front.
 * Not part of the test run (surefire's default includes don't name it); the README gives the command.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import com.de.aligame.api.GalriTix;
import com.meldelia.wuhujiang.platform.SDKGameManager;
import com.yunos.tv.paysdk.TvBilling;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import standin.SignIn;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Where a script's short class names are looked up, as the engine's bridge names them in full. */
    private static final String[] PACKAGES = {"", "com.meldelia.wuhujiang.", "com.meldelia.wuhujiang.devices.",
            "com.de.aligame.api."};

    /** The app's and the stand-ins' classes, whose objects a callback shows by their getters. */
    private static final String OWN_CLASSES = "(com\\.de|galritix|com\\.meldelia|com\\.game|com\\.taobao|com\\.yunos|com\\.aliyun)\\..*";

    private static int toastsSeen;
    private static int dialogsSeen;
    private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
    private static Object last;

    @Test
    public void start() throws Exception {
        if (!"off".equals(System.getProperty("signin"))) {
            SignIn.install("player");
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (!"off".equals(System.getProperty("billing"))) {
            TvBilling.install();
        }
        device(RuntimeEnvironment.getApplication());
        Activity game = launch();
        System.out.println("[sdk] " + SDKGameManager.getSDK().getClass().getName() + ", GalriTix " + GalriTix.getSdkVersion()
                + " inited, sign-in " + (GalriTix.isSupportAuthorize(game) ? "on" : "off"));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.startsWith("key ")) {
                press(KeyEvent.keyCodeFromString("KEYCODE_" + line.substring(4).trim()));
            } else {
                Object result = call(line);
                if (result != Void.TYPE) {
                    System.out.println("< " + result);
                    last = result;
                }
            }
            settle();
        }
    }

    /** What the TV has beside the app, from the start's options: location, gallery, cached files, media. */
    private static void device(Application app) throws Exception {
        String location = System.getProperty("location");
        if (location != null) {
            String[] latLon = location.split(",");
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(Double.parseDouble(latLon[0].trim()));
            fix.setLongitude(Double.parseDouble(latLon[1].trim()));
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        }
        if (System.getProperty("picture") != null) {
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }
        String cache = System.getProperty("cache");
        if (cache != null) {
            Path from = Paths.get(cache);
            Path to = app.getExternalCacheDir().toPath();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path copy = to.resolve(from.relativize(file).toString());
                    if (Files.isRegularFile(file)) {
                        Files.createDirectories(copy.getParent());
                        Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        // the device's decoder: an AMR-NB file ("#!AMR\n", then 32-byte frames of 20 ms) lasts its frames; others 0
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File file = new File(((String) ReflectionHelpers.getField(source, "dataSource")).replaceFirst("^file://", ""));
            byte[] head = new byte[6];
            try (FileInputStream in = new FileInputStream(file)) {
                boolean amr = in.read(head) == 6 && "#!AMR\n".equals(new String(head, StandardCharsets.US_ASCII));
                return new ShadowMediaPlayer.MediaInfo(amr ? (int) ((file.length() - 6) / 32 * 20) : 0, 0);
            } catch (IOException e) {
                return new ShadowMediaPlayer.MediaInfo(0, 0);
            }
        });
    }

    /** The device's media store as the gallery's pick answers it: each item is the start's picture file. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = MediaStore.Images.Media.DATA.equals(projection[i])
                        ? new File(System.getProperty("picture")).getAbsolutePath() : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the app as the launcher does and lets it settle; returns its first screen. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        toastsSeen = 0;
        dialogsSeen = 0;
        screens.clear();
        System.out.println("[app] " + app.getClass().getName());
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                System.out.println("[screen] " + activity.getClass().getName());
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return (Activity) screens.get(0).get();
    }

    /** The screen opened last. */
    public static Activity top() {
        return (Activity) screens.get(screens.size() - 1).get();
    }

    /** Presses and releases a key of the remote on what is in front: a dialog showing, else the top screen. */
    public static void press(int keyCode) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, keyCode);
            if (dialog != null && dialog.isShowing()) {
                dialog.dispatchKeyEvent(event);
            } else {
                top().dispatchKeyEvent(event);
            }
        }
    }

    /**
     * Runs a script line on the main thread, as the engine's bridge calls Java: the named static method with
     * as many parameters as the line has arguments. Returns what it returned, Void.TYPE for a void method.
     */
    public static Object call(String line) throws Exception {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        List<Object> args = new ArrayList<Object>();
        JSONTokener tokens = new JSONTokener(space < 0 ? "" : line.substring(space + 1).trim());
        while (tokens.more()) {
            args.add(tokens.nextValue());
        }
        Class<?> owner = owner(name.substring(0, name.lastIndexOf('.')));
        String methodName = name.substring(name.lastIndexOf('.') + 1);
        for (Method m : owner.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (m.getName().equals(methodName) && Modifier.isStatic(m.getModifiers()) && types.length == args.size()) {
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = value("$".equals(args.get(i)) ? last : args.get(i), types[i]);
                }
                Object result = m.invoke(null, values);
                return m.getReturnType() == void.class ? Void.TYPE : result;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.size() + " arguments");
    }

    /** The class a script names: in full or short, a nested class after its outer one (GalriTix.Store). */
    private static Class<?> owner(String name) throws ClassNotFoundException {
        for (String p : PACKAGES) {
            String full = p + name;
            while (true) {
                try {
                    return Class.forName(full);
                } catch (ClassNotFoundException e) {
                    // the part after the last dot may be a nested class
                }
                int dot = full.lastIndexOf('.');
                if (dot < p.length()) {
                    break;
                }
                full = full.substring(0, dot) + '$' + full.substring(dot + 1);
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** A script's argument as the parameter's type takes it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(Object a, Class<?> type) {
        if (a == null || a == JSONObject.NULL) {
            return null;
        } else if ("listener".equals(a) && type.isInterface()) {
            return listener(type);
        } else if (type == int.class || type == long.class || type == double.class) {
            Number n = (Number) a;
            return type == int.class ? (Object) n.intValue() : type == long.class ? (Object) n.longValue() : (Object) n.doubleValue();
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, a.toString());
        } else if (a instanceof JSONObject && Map.class.isAssignableFrom(type)) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (Iterator<String> keys = ((JSONObject) a).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, ((JSONObject) a).optString(key));
            }
            return map;
        }
        return type == String.class ? a.toString() : a;
    }

    /** A listener of the game's for an SDK call: prints each callback with its arguments. */
    private static Object listener(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            StringBuilder text = new StringBuilder("[callback] ").append(type.getSimpleName()).append('.').append(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                text.append(' ').append(plain(arg));
            }
            System.out.println(text);
            Class<?> returns = method.getReturnType();
            return returns.isPrimitive() && returns != void.class ? Array.get(Array.newInstance(returns, 1), 0) : null;
        });
    }

    /** A callback's value plainly: a list as its elements, an object of the app's or stand-ins' by its getters. */
    private static String plain(Object value) throws ReflectiveOperationException {
        if (value instanceof Collection) {
            List<String> items = new ArrayList<String>();
            for (Object item : (Collection<?>) value) {
                items.add(plain(item));
            }
            return items.toString();
        }
        if (value == null || value.getClass().isEnum() || !value.getClass().getName().matches(OWN_CLASSES)) {
            return String.valueOf(value);
        }
        TreeMap<String, String> properties = new TreeMap<String, String>();
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName().replaceFirst("^(get|is)(?=[A-Z])", "");
            if (!name.equals(getter.getName()) && getter.getParameterCount() == 0
                    && !Modifier.isStatic(getter.getModifiers()) && getter.getDeclaringClass() != Object.class) {
                properties.put(Character.toLowerCase(name.charAt(0)) + name.substring(1), plain(getter.invoke(value)));
            }
        }
        return properties.toString();
    }

    /**
     * Lets the main looper run, in step with the clock, until for 100 turns nothing new has happened and no
     * thread of the app has been running or waiting timed (30 s at most); starts each activity the app asks
     * for, ends each that finished and prints the toasts and dialogs that showed.
     */
    public static void settle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 100 && System.currentTimeMillis() < end; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            boolean busy = false;
            for (ActivityController<?> screen : new ArrayList<ActivityController<?>>(screens)) {
                if (((Activity) screen.get()).isFinishing()) {
                    screen.pause().stop().destroy();
                    screens.remove(screen);
                    busy = true;
                }
            }
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                open(intent);
                busy = true;
            }
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++, busy = true) {
                Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
                System.out.println("[toast] " + text);
            }
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (; dialogsSeen < dialogs.size(); dialogsSeen++, busy = true) {
                System.out.println("[dialog] " + describe(dialogs.get(dialogsSeen)));
            }
            if (busy || appThreadBusy()) {
                quiet = 0;
            }
            Thread.sleep(10);
        }
    }

    private static boolean appThreadBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = thread.getKey().getState();
            if (thread.getKey() != Thread.currentThread()
                    && (state == Thread.State.RUNNABLE || state == Thread.State.TIMED_WAITING)) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().matches("(com\\.de|galritix|com\\.meldelia|com\\.game)\\..*")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Starts an activity of the app from its intent, as Android does; prints an intent for another app. */
    private static void open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
            System.out.println("[intent] " + intent.getAction() + " " + intent.getData()
                    + (intent.getType() == null ? "" : " " + intent.getType()));
            if (Intent.ACTION_PICK.equals(intent.getAction()) && System.getProperty("picture") != null) {
                // the gallery answers with the start's picture
                shadowOf(top()).receiveResult(intent, Activity.RESULT_OK,
                        new Intent().setData(ContentUris.withAppendedId(intent.getData(), 1)));
            }
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String describe(Dialog dialog) {
        if (!(dialog instanceof AlertDialog)) {
            return dialog.getClass().getName() + " " + ((ShadowDialog) Shadow.extract(dialog)).getTitle();
        }
        ShadowAlertDialog shadow = Shadow.extract(dialog);
        StringBuilder text = new StringBuilder().append(shadow.getTitle()).append(": ").append(shadow.getMessage());
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null && button.getVisibility() == Button.VISIBLE) {
                text.append(" [").append(button.getText()).append("]");
            }
        }
        return text.toString();
    }
}

package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import me.lorlato.api.KPManager;
import standin.RewardsApi;
import standin.StandInServer;

/**
 * The start command: runs the app under Robolectric, its host here, from the launcher activity on a 480x320
 * landscape screen, and plays a script of user input (-Dscript=FILE, else start/default.txt):
 * tap X Y | drag X1 Y1 X2 Y2 | key CODE | wait MS | shot NAME | front | launch CLASS | pause | resume, and the events of
 * the device, the servers and the engine: server stop|start|cut BYTES|version V | age DAYS | alarm NAME |
 * broadcast ACTION [RESULT] | call ringing|idle | music N | sound N | promos | rewards forget; repeat N ... end plays
 * the lines between N times, a "#" in them becoming the pass's number (0001, 0002, ...).
 * Screenshots go to -Dout (default target/start). Activities that the app starts are brought to the front; toasts and
 * the rewards glue's log lines are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int FRAME_MS = 40;
    /** The game's folder on the SD card, where the installer writes. */
    private static final File SD = new File("/sdcard/solsatra/games/GloftUFHM");
    /** The app's data folder on a device, where the installer writes too. */
    private static final File APP = new File("/data/data/com.solsatra.android.ANMP.GloftUFHM");
    /** The app's private folders, written through its Context (the 2-D game's record store is in files). */
    private static final String[] PRIVATE = {"files", "shared_prefs"};
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private File out;
    private boolean background;
    private int toasts;
    private int logs;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "");
        File file = new File(script.isEmpty() ? "start/default.txt" : script);
        out = new File(System.getProperty("out", "target/start"));
        out.mkdirs();
        startServer();
        open(launcherIntent());
        try {
            play(expand(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)));
        } finally {
            // The device keeps the app's private files for its next launch
            copyPrivate(RuntimeEnvironment.getApplication().getDataDir(), APP);
        }
    }

    private void play(List<String> lines) throws Exception {
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] a = line.split("\\s+");
            switch (a[0]) {
                case "tap": touch(i(a[1]), i(a[2]), i(a[1]), i(a[2])); break;
                case "drag": touch(i(a[1]), i(a[2]), i(a[3]), i(a[4])); break;
                case "key": key(i(a[1])); break;
                case "wait": frames(i(a[1])); break;
                case "shot": shot(a[1]); break;
                case "front": System.out.println("front: " + front().getClass().getName()); break;
                case "launch": open(new Intent().setClassName(RuntimeEnvironment.getApplication(), a[1])); break;
                case "pause": stack.peek().pause().stop(); break;
                case "resume": stack.peek().restart().start().resume(); frames(FRAME_MS); break;
                case "server": server(a); break;
                case "age": age(i(a[1])); break;
                case "alarm": alarm(a[1]); break;
                case "broadcast": broadcast(a); break;
                case "call": call(a[1]); break;
                case "music": music(i(a[1])); break;
                case "sound": sound(i(a[1])); break;
                case "promos": promos(); break;
                case "rewards": ((RewardsApi) server.context("/rewards")).forgetSessions(); break;
                default: throw new IllegalArgumentException("unknown script line: " + line);
            }
        }
    }

    /** The script's lines, trimmed, with each repeat block written out. */
    private static List<String> expand(List<String> lines) {
        List<String> all = new ArrayList<>();
        for (int k = 0; k < lines.size(); k++) {
            String line = lines.get(k).trim();
            if (!line.startsWith("repeat ")) {
                all.add(line);
                continue;
            }
            int end = k + 1;
            while (!lines.get(end).trim().equals("end")) end++;
            for (int n = 1, times = i(line.substring(7).trim()); n <= times; n++) {
                for (String raw : lines.subList(k + 1, end)) {
                    String body = raw.trim();
                    all.add(body.startsWith("#") ? body : body.replace("#", String.format("%04d", n)));
                }
            }
            k = end;
        }
        return all;
    }

    /** The stand-in game server (stubs/standin), serving -Dgamedata (default start/gamedata). */
    public static StandInServer server;

    /**
     * The device's part: a mounted SD card with room, Wi-Fi on, the app's data folder, and the installer's QA settings
     * file pointing at the stand-in server. Starts from a fresh install unless -DkeepData=true, which keeps the SD card and
     * the app's data folder, its private files with it. -Dwifi=off, -DfreeMb=N,
     * -Dnetwork=off, -DnetworkMode=WIFI_3G (the server's answer), -DserverVersion= (none) and -DserverGeneric=yes set the scene.
     */
    private static void startServer() throws Exception {
        File sd = SD;
        if (!Boolean.getBoolean("keepData")) {
            delete(sd);
            delete(APP);
        }
        APP.mkdirs();
        sd.mkdirs();
        copyPrivate(APP, RuntimeEnvironment.getApplication().getDataDir());
        server = new StandInServer(new File(System.getProperty("gamedata", "start/gamedata")));
        if (System.getProperty("serverVersion") != null) server.setVersion(System.getProperty("serverVersion").isEmpty() ? null : System.getProperty("serverVersion"));
        if (System.getProperty("serverGeneric") != null) server.setGeneric(System.getProperty("serverGeneric"));
        server.setNetworkMode(System.getProperty("networkMode", "WIFI_ONLY"));
        // The native engine stand-in (stubs/native, built by the build) comes with the download
        File engine = new File("target/native/libgame.so");
        if (engine.exists()) server.addFile("", engine.getName(), Files.readAllBytes(engine.toPath()));
        server.start();
        Files.write(new File(sd, "qaTestingConfigs.txt").toPath(), server.qaSettings().getBytes(StandardCharsets.UTF_8));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The device's media player: each sound file plays for two seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        int freeBlocks = Integer.getInteger("freeMb", 512) * 256;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, freeBlocks, freeBlocks);
        boolean wifi = !"off".equals(System.getProperty("wifi"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // -Dnetwork=off: no connection at all, neither Wi-Fi nor mobile data
        if ("off".equals(System.getProperty("network"))) shadowOf(cm).setActiveNetworkInfo(null);
        System.out.println("stand-in server: " + server.url());
    }

    /** Copies the app's private folders from one data folder to another, in place of those there. */
    private static void copyPrivate(File from, File to) throws Exception {
        for (String name : PRIVATE) {
            delete(new File(to, name));
            copy(new File(from, name), new File(to, name));
        }
    }

    private static void copy(File from, File to) throws Exception {
        File[] list = from.listFiles();
        if (list != null) {
            to.mkdirs();
            for (File c : list) copy(c, new File(to, c.getName()));
        } else if (from.isFile()) {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    private static void delete(File f) {
        File[] list = f.listFiles();
        if (list != null) for (File c : list) delete(c);
        f.delete();
    }

    /** The stand-in server stops, starts again, cuts the next ranged answer after BYTES, or serves version V. */
    private static void server(String[] a) throws Exception {
        switch (a[1]) {
            case "stop": server.stop(); break;
            case "start": server.start(); break;
            case "cut": server.cutAfter(Long.parseLong(a[2])); break;
            case "version": server.setVersion(a[2]); break;
            default: throw new IllegalArgumentException("server " + a[1]);
        }
    }

    /** The device's clock moves DAYS on: the install time the installer stamped lies that much further back. */
    private static void age(int days) throws Exception {
        File stamp = new File(SD, "InsTime");
        String[] parts = new String(Files.readAllBytes(stamp.toPath()), StandardCharsets.UTF_8).split("/", 2);
        Files.write(stamp.toPath(), ((Long.parseLong(parts[0]) - days * 86400L) + "/" + parts[1]).getBytes(StandardCharsets.UTF_8));
    }

    /** Fires the next alarm that the app set, then writes the newest notification's view as NAME.png. */
    private void alarm(String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        frames(FRAME_MS);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        System.out.println("notifications: " + shown.size() + ", alarms set: " + alarms.getScheduledAlarms().size());
        if (shown.isEmpty()) return;
        View view = shown.get(shown.size() - 1).contentView.apply(app, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF303030);
        view.draw(new Canvas(bitmap));
        write(bitmap, name);
    }

    /** The system sends ACTION to the app, as an ordered broadcast with result code RESULT (default OK). */
    private void broadcast(String[] a) throws Exception {
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent(a[1]), null, null, null,
                a.length > 2 ? i(a[2]) : Activity.RESULT_OK, null, null);
        frames(FRAME_MS);
    }

    /** A call rings or ends; an activity that moves its task to the back goes to the background. */
    private void call(String state) throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(state.equals("ringing") ? TelephonyManager.CALL_STATE_RINGING : TelephonyManager.CALL_STATE_IDLE, "5551234");
        if (!background && shadowOf(front()).isTaskMovedToBack()) {
            stack.peek().pause().stop();
            background = true;
            System.out.println("background: " + front().getClass().getName());
        } else {
            frames(FRAME_MS);
        }
    }

    /**
     * The engine's part: its JNI calls reach GLMediaPlayer (package-private) as reflection does. Music or sound N of the
     * app's raw resources; a sound's first call loads it, the second plays it.
     */
    private void music(int n) throws Exception {
        if (media("installerMusicPlayers") == null) media("initInstallerMediaPlayer", 3);
        media("playInstallerMusic", n, 1.0f, 0, front());
        System.out.println("music " + n + ": " + (((android.media.MediaPlayer[]) media("installerMusicPlayers"))[n].isPlaying() ? "playing" : "not playing"));
        frames(FRAME_MS);
    }

    private void sound(int n) throws Exception {
        if (media("installerMusicPlayers") == null) media("initInstallerMediaPlayer", 3);
        media("playInstallerSound", n, 0, 1.0f, front());
        media("playInstallerSound", n, 0, 1.0f, front());
        System.out.println("sound " + n + ": " + (shadowOf((android.media.SoundPool) media("installerSoundPool")).wasResourcePlayed(2130968579 + n) ? "played" : "not played"));
        frames(FRAME_MS);
    }

    private static Object media(String member, Object... args) throws Exception {
        Class<?> media = Class.forName("com.solsatra.android.ANMP.GloftUFHM.GLMediaPlayer");
        if (args.length == 0) {
            java.lang.reflect.Field field = media.getField(member);
            field.setAccessible(true);
            return field.get(null);
        }
        for (java.lang.reflect.Method m : media.getMethods()) {
            if (!m.getName().equals(member)) continue;
            m.setAccessible(true);
            return m.invoke(null, args);
        }
        throw new NoSuchMethodException(member);
    }

    /** Asks the rewards session in use for its active promos and prints the answer. */
    private void promos() throws Exception {
        KPManager.getInstance().getActivePromos(new KPManager.KPRequestListener() {
            public void onFinished(KPManager manager, Object promos) { System.out.println("promos: " + promos); }
            public void onError(int code, String message) { System.out.println("promos refused: (" + code + ") " + message); }
        });
        frames(1000);
    }

    private static int i(String s) { return Integer.parseInt(s); }

    private Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        String name = found.isEmpty() ? "com.solsatra.android.ANMP.GloftUFHM.Uno2D.Start" : found.get(0).activityInfo.name;
        return intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // A singleTask activity that runs already comes back to the front, with the task if it was in the background
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().getClass() != cls) continue;
                while (stack.peek() != c) stack.pop().pause().stop().destroy();
                if (background) c.restart().start().resume();
                background = false;
                System.out.println("front again: " + cls.getName());
                frames(FRAME_MS);
                return;
            }
        }
        background = false;
        if (!stack.isEmpty()) stack.peek().pause().stop();
        ActivityController<? extends Activity> created = Robolectric.buildActivity(cls, intent).create();
        if (created.get().isFinishing()) {
            // As on a device, an activity that finishes in onCreate is destroyed without being started
            created.destroy();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) open(next);
            else if (!stack.isEmpty()) stack.peek().restart().start().resume();
            return;
        }
        stack.push(created.start().postCreate(null).resume().visible());
        frames(FRAME_MS);
    }

    private Activity front() { return stack.peek().get(); }

    /** Follows the app: an activity it starts comes to the front, a finished one goes and the one below resumes. */
    private void follow() throws Exception {
        for (; toasts < ShadowToast.shownToastCount(); toasts++) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> kiip = ShadowLog.getLogsForTag("UNO_KIIP");
        for (; logs < kiip.size(); logs++) System.out.println("log: " + kiip.get(logs).msg);
        Intent next = shadowOf(front()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
            return;
        }
        while (front().isFinishing() && stack.size() > 1) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().start().resume();
        }
    }

    /** Runs the main looper and draws the screen once a frame, for MS of clock time (real time passes too). */
    private void frames(int ms) throws Exception {
        for (int t = 0; t < ms; t += FRAME_MS) {
            glFrames(front().getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            draw();
            Thread.sleep(FRAME_MS);
            follow();
        }
    }

    /** Robolectric runs no GL thread: the runner plays its part and draws a frame of each GL view's renderer. */
    private static void glFrames(View view) throws Exception {
        if (view instanceof GLSurfaceView) {
            java.lang.reflect.Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
            renderer.setAccessible(true);
            if (renderer.get(view) != null) ((GLSurfaceView.Renderer) renderer.get(view)).onDrawFrame(null);
        } else if (view instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) glFrames(((ViewGroup) view).getChildAt(c));
        }
    }

    private Bitmap draw() {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void touch(int x1, int y1, int x2, int y2) throws Exception {
        View root = front().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        frames(FRAME_MS);
        for (int s = 1; s <= 4 && (x1 != x2 || y1 != y2); s++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * s / 4, y1 + (y2 - y1) * s / 4, 0));
            frames(FRAME_MS);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
        frames(FRAME_MS);
    }

    private void key(int code) throws Exception {
        front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        frames(FRAME_MS);
        front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frames(FRAME_MS);
    }

    private void shot(String name) throws Exception {
        write(draw(), name);
    }

    private void write(Bitmap bitmap, String name) throws Exception {
        File png = new File(out, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("shot: " + png);
    }
}

/*
 * Runs the GameInstaller activity end to end against a local server reached by URL. The server
 * serves a temp folder holding a.txt and a 100000-byte sub/b.bin. The tests check the screens the
 * installer shows, the files it writes under SD and APP, and the activity it hands over to. Each
 * test first shapes the world (server mode, wifi state, free space, a seeded earlier install) and
 * then launches. await polls until a condition holds, advancing the main looper in 100 ms steps
 * with a 30 s limit, while the installer works on its own threads. setUp and tearDown clear the
 * fixed device folders and hold a file lock across the test, because those folders are real paths
 * on the host.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftUFHM.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.StandInServer;

/** The installer's jobs, run through GameInstaller against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameInstallerTest
{
    /**
     * These are fixed host paths that every test deletes before and after it runs, so they must
     * hold nothing else.
     */
    static final File SD = new File("/sdcard/solsatra/games/GloftUFHM");
    static final File APP = new File("/data/data/com.solsatra.android.ANMP.GloftUFHM");

    File content;
    StandInServer server;
    GameInstaller installer;
    /**
     * Filled from Random(1), so the content is the same on every run, and a single flipped bit
     * shows up when the arrays are compared.
     */
    byte[] big = new byte[100000];

    java.nio.channels.FileLock deviceLock;

    @Before
    public void setUp() throws Exception
    {
        // The device folders are the host's: one test at a time on this machine uses them.
        deviceLock = java.nio.channels.FileChannel.open(new File(System.getProperty("java.io.tmpdir"), "gloftufhm-device.lock").toPath(),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE).lock();
        delete(SD);
        delete(APP);
        content = Files.createTempDirectory("pack").toFile();
        Files.write(new File(content, "a.txt").toPath(), "first file".getBytes());
        new File(content, "sub").mkdir();
        new Random(1).nextBytes(big);
        Files.write(new File(content, "sub/b.bin").toPath(), big);
        server = new StandInServer(content);
        server.start();
        APP.mkdirs(); // the app's data folder, there from install
        SD.mkdirs();
        // Written before launch, so the settings supplied by the server are in place when the
        // installer starts.
        Files.write(new File(SD, "qaTestingConfigs.txt").toPath(), server.qaSettings().getBytes());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks, with 50000 free and 50000 available, for the external storage
        // root, so the space check passes by default; notEnoughSpaceStopsBeforeDownloading
        // overrides this with zero.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    @After
    public void tearDown() throws Exception
    {
        // A still-running installer is told to stop: continueInstall is set to false, and the
        // private exiting flag is set through reflection. This happens before the server is
        // stopped and the folders are deleted.
        if (installer != null)
        {
            installer.continueInstall = false;
            java.lang.reflect.Field f = GameInstaller.class.getDeclaredField("exiting");
            f.setAccessible(true);
            f.setBoolean(installer, true);
        }
        server.stop();
        delete(content);
        delete(SD);
        delete(APP);
        deviceLock.channel().close();
    }

    static void delete(File f)
    {
        // listFiles gives null for a plain file or a missing path, so the recursion stops there;
        // delete then removes the file itself, and a missing path is simply passed over.
        File[] list = f.listFiles();
        if (list != null)
        {
            for (File c : list)
            {
                delete(c);
            }
        }
        f.delete();
    }

    void await(BooleanSupplier done)
    {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean())
        {
            // On timeout the failure message carries the installer's phase and both error
            // messages, which explain why a screen never appeared.
            assertTrue("timed out in phase " + installer.phase + ", errors" + GameInstaller.m_errorMessage + " |" + GameInstaller.m_prevErrorMessage, System.currentTimeMillis() < end);
            // idleFor moves the looper clock by 100 ms so delayed main-thread steps run; the short
            // real sleep gives the installer's background threads time as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e) {}
        }
    }

    void awaitLayout(int layoutId)
    {
        // This returns as soon as the installer switches to that layout, possibly before its
        // buttons are shown, so tests that tap a button also wait for isShown.
        await(() -> installer.currentLayoutId == layoutId);
    }

    void tap(int id)
    {
        // performClick runs the button's listener directly on the test thread.
        installer.findViewById(id).performClick();
    }

    void setWifi(boolean connected)
    {
        // Replaces the wifi entry in the shadow connectivity service; connected sets both the
        // detailed state and the plain state.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    String awaitStarted()
    {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the array keeps the one found for the
        // return value.
        await(() -> (started[0] = shadowOf(installer).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    GameInstaller launch()
    {
        // setup runs create, start and resume, so the install flow is already under way when this
        // returns.
        installer = Robolectric.buildActivity(GameInstaller.class).setup().get();
        return installer;
    }

    @Test
    public void firstLaunchAsksDownloadsVerifiesAndStartsTheGame() throws Exception
    {
        // In WIFI_3G mode with wifi off, the no-wifi question offers a No button that moves on to
        // the plain download question.
        server.setNetworkMode("WIFI_3G");
        setWifi(false);
        launch();
        awaitLayout(R.layout.gi_layout_download_files_no_wifi_question);
        // previousPhase is 3 before the no-wifi question and 20 before the download question.
        assertEquals(3, installer.previousPhase);
        await(() -> installer.findViewById(R.id.bt_ly_download_files_no_wifi_question_no).isShown());
        tap(R.id.bt_ly_download_files_no_wifi_question_no);
        awaitLayout(R.layout.gi_layout_download_files_question);
        assertEquals(20, installer.previousPhase);
        tap(R.id.bt_ly_download_files_question_yes);
        awaitLayout(R.layout.gi_layout_success_downloaded);
        await(() -> installer.findViewById(R.id.bt_ly_success_downloaded_ok).isShown());
        tap(R.id.bt_ly_success_downloaded_ok);
        // OK on the success screen starts the game activity. After that, both files must match the
        // served bytes exactly, and a tracking request must have reached the server.
        assertEquals("com.solsatra.android.ANMP.GloftUFHM.UNO", awaitStarted());
        assertEquals("first file", new String(Files.readAllBytes(new File(SD, "a.txt").toPath())));
        assertTrue(java.util.Arrays.equals(big, Files.readAllBytes(new File(SD, "sub/b.bin").toPath())));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/tracking")));
    }

    @Test
    public void noVersionOnGenericBuildHandsOverTo2D() throws Exception
    {
        // With no version and no generic answer, the installer starts the 2D game instead and
        // leaves store2D.info in APP.
        server.setVersion(null);
        server.setGeneric(null);
        setWifi(true);
        launch();
        assertEquals("com.solsatra.android.ANMP.GloftUFHM.Uno2D.Start", awaitStarted());
        assertTrue(new File(APP, "store2D.info").exists());
    }

    @Test
    public void serverStoppingMidDownloadShowsErrorAndRetryFinishes() throws Exception
    {
        setWifi(true);
        launch();
        awaitLayout(R.layout.gi_layout_download_files_question);
        // The server is set to stop after 40000, which leads to the error screen; start is called
        // again before the retry so the second attempt can finish.
        server.cutAfter(40000);
        tap(R.id.bt_ly_download_files_question_yes);
        awaitLayout(R.layout.gi_layout_download_files_error);
        server.start();
        tap(R.id.bt_ly_download_files_error_yes);
        // Retry returns to the download question rather than resuming, so Yes is tapped again; the
        // final byte comparison shows b.bin was not left truncated.
        awaitLayout(R.layout.gi_layout_download_files_question);
        tap(R.id.bt_ly_download_files_question_yes);
        awaitLayout(R.layout.gi_layout_success_downloaded);
        assertTrue(java.util.Arrays.equals(big, Files.readAllBytes(new File(SD, "sub/b.bin").toPath())));
    }

    @Test
    public void noWifiOnWifiOnlyOffersOnlyWifiThenDownloadAnytime()
    {
        setWifi(false);
        launch();
        awaitLayout(R.layout.gi_layout_download_files_no_wifi_question);
        // The test waits for step 1 before checking that the No button is hidden, which is the
        // wifi-only case under the default network mode.
        await(() -> installer.step == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(installer.findViewById(R.id.bt_ly_download_files_no_wifi_question_no).isShown());
        // BACK is delivered through onKeyUp and leads to the download-anytime notice; OK there
        // finishes the activity without starting the game.
        installer.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        awaitLayout(R.layout.gi_layout_download_anytime);
        tap(R.id.bt_ly_download_anytime_ok);
        assertTrue(installer.isFinishing());
        assertNull(shadowOf(installer).getNextStartedActivity());
    }

    @Test
    public void notEnoughSpaceStopsBeforeDownloading()
    {
        // Zero free and zero available blocks make the space check fail before any download, so
        // a.txt must never appear.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
        setWifi(true);
        launch();
        awaitLayout(R.layout.gi_layout_sd_space_info);
        tap(R.id.bt_ly_sd_space_ok);
        assertTrue(installer.isFinishing());
        assertFalse(new File(SD, "a.txt").exists());
    }

    /** An install of version 1.0.6 with resource marker, last checked some days ago. */
    void seedInstall(String marker, int daysAgo) throws Exception
    {
        // The /d?x=1 answer is read as a big-endian int length followed by that many bytes, which
        // are saved as pack.info.
        java.io.DataInputStream in = new java.io.DataInputStream(new java.net.URL(server.url() + "/d?x=1").openStream());
        byte[] info = new byte[in.readInt()];
        in.readFully(info);
        in.close();
        Files.write(new File(APP, "pack.info").toPath(), info);
        new File(APP, "prefs").mkdirs();
        // gl_res_ver holds the resource marker: empty in the verify test and 106 in the
        // weekly-check test.
        Files.write(new File(APP, "prefs/gl_res_ver").toPath(), marker.getBytes());
        Files.copy(new File(content, "a.txt").toPath(), new File(SD, "a.txt").toPath());
        new File(SD, "sub").mkdirs();
        Files.copy(new File(content, "sub/b.bin").toPath(), new File(SD, "sub/b.bin").toPath());
        // InsTime holds seconds since the epoch minus daysAgo days, followed by a slash; for
        // daysAgo 8 that is 691200 seconds back.
        Files.write(new File(SD, "InsTime").toPath(), ((System.currentTimeMillis() / 1000 - daysAgo * 86400L) + "/").getBytes());
        // The preferences record version 106 and a non-generic build, matching the seeded 1.0.6
        // install.
        RuntimeEnvironment.getApplication().getSharedPreferences("UNOPrefs", 0).edit()
                .putInt("CurrentVersion", 106).putBoolean("IsGenericBuild", false).commit();
    }

    @Test
    public void verifyingAnOldInstallRefetchesOnlyTheCorruptFile() throws Exception
    {
        // With an empty marker and a check one day ago, the installer verifies the files. Flipping
        // the lowest bit of b.bin's first byte makes only that file fail, so it is the single
        // entry in requiredEntries.
        seedInstall("", 1);
        big[0] ^= 1;
        Files.write(new File(SD, "sub/b.bin").toPath(), big);
        setWifi(true);
        launch();
        awaitLayout(R.layout.gi_layout_download_files_question);
        assertEquals(20, installer.previousPhase);
        assertEquals(1, installer.requiredEntries.size());
        assertEquals("b.bin", ((com.solsatra.android.ANMP.GloftUFHM.installer.utils.PackEntry) installer.requiredEntries.get(0)).getPath());
    }

    @Test
    public void playerOf2DIsOfferedTheFullGame() throws Exception
    {
        // An empty private file named UNO, the 2D game's record store, is enough for the installer
        // to ask to update; pack.info has been fetched by then.
        RuntimeEnvironment.getApplication().openFileOutput("UNO", 0).close();
        setWifi(true);
        launch();
        awaitLayout(R.layout.gi_layout_confirm_update);
        assertTrue(new File(APP, "pack.info").length() > 0);
    }

    @Test
    public void weeklyCheckOffersNewerVersion() throws Exception
    {
        // The last check was eight days ago with marker 106 while the server reports 1.0.7, so the
        // update screen appears with previousPhase 25.
        seedInstall("106", 8);
        server.setVersion("1.0.7");
        setWifi(true);
        launch();
        awaitLayout(R.layout.gi_layout_confirm_update);
        assertEquals(25, installer.previousPhase);
    }

    @Test
    public void reminderFiresAndIsReArmedAfterBoot()
    {
        // Only create is run; the reminder alarm is already scheduled by then.
        installer = Robolectric.buildActivity(GameInstaller.class).create().get();
        AlarmManager am = (AlarmManager) installer.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        // Firing the alarm posts a notification whose content intent opens GameInstaller, and one
        // alarm is still scheduled afterwards.
        shadowOf(am).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) installer.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(GameInstaller.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        // reset clears the scheduled alarms, so the count after the boot broadcast shows only the
        // alarm that was armed again.
        ShadowAlarmManager.reset();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
    }
}

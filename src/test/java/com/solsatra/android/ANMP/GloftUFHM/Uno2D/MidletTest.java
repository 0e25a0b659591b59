/*
 * Tests the wrapper that runs a MIDlet inside an Android activity. It covers the lifecycle calls,
 * the current canvas being drawn and fed keys and touches, painting without a back buffer,
 * accelerometer listeners, the string command channel for network and reminder state, and the
 * record store's file. The wrapper keeps its context, finish flag and back-buffer flag in static
 * fields, and the test that clears them puts them back afterwards.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MidletTest {

    @Test
    public void lifecycleDrivesTheMidlet() {
        // setup runs create, start and resume. The recorded calls show this gives one startApp,
        // and the context the wrapper hands out is this activity.
        ActivityController<TestMidlet> controller = Robolectric.buildActivity(TestMidlet.class).setup();
        TestMidlet midlet = controller.get();
        assertSame(midlet, com_solsatra_android_wrapper_Utils.getContext());
        // pause and stop add one pauseApp, and destroy adds destroyApp with true, after which the
        // static finish flag is set.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("startApp", "pauseApp", "destroyApp true"), midlet.calls);
        assertTrue(javax_microedition_midlet_MIDlet.m_finish);
    }

    @Test
    public void currentCanvasIsDrawnAndGetsKeysAndTouches() {
        TestMidlet midlet = Robolectric.buildActivity(TestMidlet.class).setup().get();
        javax_microedition_lcdui_AndroidView view = midlet.canvas.m_view;
        assertSame(midlet.canvas, javax_microedition_lcdui_Display.getDisplay(midlet).getCurrent());
        // Idling the main looper lets layout run, after which the canvas has been given the view's
        // width.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(view.getWidth(), midlet.canvas.sizedWidth);
        assertTrue(view.getWidth() > 0);
        int[] steps = {0};
        // The serial call counts its runs, and after one draw it has run once.
        javax_microedition_lcdui_Display.getDisplay(midlet).callSerially(() -> steps[0]++);

        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        assertEquals(0xFFFF0000, screen.getPixel(15, 15));
        assertEquals(0xFFFFFFFF, screen.getPixel(5, 5));
        assertEquals(1, steps[0]);

        // BACK reaches the canvas as Android key code 4 for both press and release, and it does
        // not finish the activity.
        midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        long now = SystemClock.uptimeMillis();
        // At scale 1 the touch point is recorded unchanged at 30,40.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        assertEquals(Arrays.asList("pressed 4", "released 4", "pointer 30,40"), midlet.canvas.input);
        assertTrue(!midlet.isFinishing());
    }

    @Test
    public void canvasWithoutBackBufferPaintsOntoTheView() throws Exception {
        // The back-buffer image, context, scale, finish flag and display callback are static, so
        // they are cleared by hand before the canvas is built here.
        Field buffer = javax_microedition_lcdui_Canvas.class.getDeclaredField("mScreenImage");
        buffer.setAccessible(true);
        buffer.set(null, null);
        com_solsatra_android_wrapper_Utils.setContext(null);
        javax_microedition_lcdui_Canvas.setScale(1f, 1f);
        javax_microedition_midlet_MIDlet.m_finish = false;
        javax_microedition_lcdui_Display.callback = null;
        try {
            TestMidlet.TestCanvas canvas = new TestMidlet.TestCanvas();
            // Built in this state, the canvas leaves USE_BACKBUFFER false, so onDraw paints
            // straight onto the given Android canvas.
            assertFalse(javax_microedition_lcdui_Canvas.USE_BACKBUFFER);
            Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            canvas.onDraw(new Canvas(screen));
            assertEquals(0xFFFF0000, screen.getPixel(15, 15));
        } finally {
            // Both are static and outlive this test, so they are put back for later tests.
            javax_microedition_lcdui_Canvas.USE_BACKBUFFER = true;
            com_solsatra_android_wrapper_Utils.setContext(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void newDataListenerReplacesTheOldOne() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A shadow accelerometer is registered so the connection has a sensor to listen on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        com_solsatra_android_wrapper_Utils.setContext(RuntimeEnvironment.getApplication());
        javax_microedition_sensor_SensorConnection connection =
                (javax_microedition_sensor_SensorConnection) javax_microedition_sensor_SensorConnectionAcceleration.getInstance();
        connection.setDataListener((c, data, lost) -> {}, 1);
        connection.setDataListener((c, data, lost) -> {}, 1);
        // After two sets and one remove no listener is left, so the second set took the first
        // one's place instead of adding a second listener.
        connection.removeDataListener();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void commandChannelAnswersNetworkAndReminderState() {
        TestMidlet midlet = Robolectric.buildActivity(TestMidlet.class).setup().get();
        assertEquals(1, midlet.checkPermission("CheckWifi"));
        shadowOf((ConnectivityManager) midlet.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, midlet.checkPermission("CheckWifi"));

        assertEquals(1, midlet.checkPermission("GetPNStatus"));
        // Each SetPNStatus flips the stored status, here from 1 to 0 and below from 0 back to 1.
        // The read default of 1 shows that a 0 was actually written.
        midlet.checkPermission("SetPNStatus");
        // AlarmReceiver reads the same setting before it posts a reminder.
        assertEquals(0, midlet.getSharedPreferences("offlinePN", 0).getInt("PNSTATUS", 1));
        assertEquals(0, midlet.checkPermission("GetPNStatus"));
        midlet.checkPermission("SetPNStatus");
        assertEquals(1, midlet.checkPermission("GetPNStatus"));
    }

    @Test
    public void recordStoreKeepsRecordsInItsFile() throws Exception {
        com_solsatra_android_wrapper_Utils.setContext(RuntimeEnvironment.getApplication());
        javax_microedition_rms_RecordStore store = javax_microedition_rms_RecordStore.openRecordStore("UNO", true);
        // Offset 1 and length 3 store the bytes {1, 2, 3} and skip the leading 9, and the first
        // record's id is 1.
        assertEquals(1, store.addRecord(new byte[] {9, 1, 2, 3}, 1, 3));
        store.closeRecordStore();

        // openFileInput throws if no file named UNO exists, so this shows the record store wrote
        // its own file.
        RuntimeEnvironment.getApplication().openFileInput("UNO").close();
        store = javax_microedition_rms_RecordStore.openRecordStore("UNO", false);
        assertEquals(1, store.getNumRecords());
        assertArrayEquals(new byte[] {1, 2, 3}, store.getRecord(1));
    }
}

/*
 * Starts the UNO activity under Robolectric with the native engine loaded, then drives its
 * renderer and phone listener by hand. The first test steps frames to watch UNO.state switch
 * between two banner views, with one visible and the other gone, and to skip a channel marked as
 * failed. The second feeds call-state changes to the shadow telephony service. It checks that the
 * activity goes to the back on ringing and is started again on idle, with UNO.resumeAfterCall
 * linking the two steps.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnoTest {
    ActivityController<UNO> controller;
    UNO uno;

    @Before
    public void setUp() throws Exception {
        NativeEngine.load();
        controller = Robolectric.buildActivity(UNO.class).setup();
        uno = controller.get();
    }

    private void frame() {
        // Zeroing lastStateCheckTime makes each frame overdue for the state check, so one
        // onDrawFrame call does the swap without waiting in real time. idle then runs what the
        // frame posted to the main looper, such as the visibility changes checked next.
        GameRenderer.lastStateCheckTime = 0;
        uno.renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsEngineViewAndTheChannelItsStatePicks() {
        assertEquals(uno.glView.getParent(), uno.layout);
        assertTrue(uno.glView.isFocused());
        UNO.state = 0;
        frame(); // the 10 s swap turns 0 into 1: InMobi
        assertEquals(1, UNO.state);
        assertEquals(View.VISIBLE, uno.inMobiView.getVisibility());
        assertEquals(View.GONE, UNO.adView.getVisibility());
        frame();
        assertEquals(0, UNO.state);
        assertEquals(View.VISIBLE, UNO.adView.getVisibility());
        assertEquals(View.GONE, uno.inMobiView.getVisibility());
        // a failed AdMob channel is skipped: the swap to 0 goes back to 1
        uno.adMobFailed = true;
        UNO.state = 1;
        frame();
        assertEquals(1, UNO.state);
        assertEquals(View.VISIBLE, uno.inMobiView.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void incomingCallSendsTheGameBackAndTheEndOfTheCallBringsItAgain() {
        TelephonyManager phone = (TelephonyManager) uno.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        // Ringing alone is enough: the task moves back and resumeAfterCall is set, so the later
        // idle state knows to restart the game.
        assertTrue(shadowOf(uno).isTaskMovedToBack());
        assertTrue(UNO.resumeAfterCall);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        // The restart is an Intent for UNO itself, and resumeAfterCall is cleared, so a later idle
        // with no call before it does not start the game again.
        Intent restart = shadowOf(uno).getNextStartedActivity();
        assertEquals(UNO.class.getName(), restart.getComponent().getClassName());
        assertFalse(UNO.resumeAfterCall);
    }
}

/*
 * Runs checkPermission commands against a Robolectric-built TestMidlet and checks UNO's static
 * views. It covers showing the AdMob banner, a failed load with no network, the offer popup, a tap
 * on it and the market intent it starts. Each UI check follows idle(), which lets the main looper
 * finish what the commands set in motion.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solsatra.android.ANMP.GloftUFHM.Uno2D.TestMidlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private static void idle() {
        // Runs all pending main-looper tasks, so view changes made by commands have happened
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGameShowsBannersAndTheOfferPopupThroughItsCommands() {
        TestMidlet midlet = Robolectric.buildActivity(TestMidlet.class).setup().get();
        midlet.checkPermission("CheckFlurryAdsFlag");
        idle();
        // The flag is checked only after the looper has run, once the first call has been made.
        assertEquals(1, midlet.checkPermission("CheckFlurryAdsFlag"));
        midlet.checkPermission("Hide_Inmobi");
        midlet.checkPermission("Show_AdMob");
        idle();
        assertSame(midlet, UNO.adView.getContext());
        assertEquals(View.VISIBLE, UNO.adView.getVisibility());
        assertEquals(0, midlet.checkPermission("isAdMobLoadFail"));
        // without a network the next AdMob request fails and the game is told so
        ConnectivityManager network = (ConnectivityManager) midlet.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        midlet.checkPermission("Hide_AdMob");
        midlet.checkPermission("Show_AdMob");
        idle();
        assertEquals(1, midlet.checkPermission("isAdMobLoadFail"));
        shadowOf(network).setActiveNetworkInfo(connected);

        assertEquals(1, midlet.checkPermission("NotifyPopupFlurry"));
        idle();
        assertEquals(View.VISIBLE, UNO.flurryAdLayout.getVisibility());
        assertTrue(UNO.flurryDescriptionView.getText().toString().startsWith("Offer"));
        long now = SystemClock.uptimeMillis();
        // A down and up at (2,2) make a tap on the popup's button, after which GetBackFromFlurry
        // answers 1.
        UNO.clickButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        UNO.clickButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 2, 0));
        assertEquals(1, midlet.checkPermission("GetBackFromFlurry"));
        midlet.checkPermission("InvisibleFlurryPopup");
        midlet.checkPermission("SetBackFromFlurry");
        idle();
        assertEquals(View.INVISIBLE, UNO.flurryAdLayout.getVisibility());
        // The tap has started a VIEW intent for a market page.
        Intent offer = shadowOf(midlet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertTrue(offer.getDataString().startsWith("market://details?id=com.example.offer."));
        // SetBackFromFlurry has reset the flag to 0.
        assertEquals(0, midlet.checkPermission("GetBackFromFlurry"));
    }
}

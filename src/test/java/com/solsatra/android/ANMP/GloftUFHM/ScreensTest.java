/*
 * Drives the screens around the engine under Robolectric: the logo movie launched from UNO's GL
 * view, the GLive pages, inbox, compose and friend picker, and the IGP web page with its close
 * button. Most of the state checked sits in static fields of GLiveMain and IGPFreemiumActivity, so
 * views are read through those fields rather than through the activity instance. Tests that build
 * UNO load the native engine library first, and both IGP tests build UNO before opening the IGP
 * activity. touch sends one touch event straight to a view's dispatchTouchEvent.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void logoMovieStartsOnceFromTheEngineViewAndReturnsToTheGame() throws Exception {
        NativeEngine.load();
        UNO uno = Robolectric.buildActivity(UNO.class).setup().get();
        // Resets the static completion flag so that an earlier test cannot leave the movie counted
        // as played.
        MyVideoView.videoCompleted = 0;
        // While the movie has not been played, window focus on the GL view is what launches it.
        uno.glView.onWindowFocusChanged(true);
        Intent movie = shadowOf(uno).getNextStartedActivity();
        assertEquals(MyVideoView.class.getName(), movie.getComponent().getClassName());
        // Launching the movie also moves UNO's task to the back.
        assertTrue(shadowOf(uno).isTaskMovedToBack());

        MyVideoView video = Robolectric.buildActivity(MyVideoView.class, movie).setup().get();
        // The video path is taken from the video_name extra on the launching intent.
        assertEquals(movie.getStringExtra("video_name"), shadowOf(video.videoView).getVideoPath());
        assertEquals(View.VISIBLE, video.skipButton.getVisibility());
        // The completion listener is called directly, as if the video had played to its end.
        shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(1, MyVideoView.isVideoCompleted());
        assertTrue(video.isFinishing());
        assertEquals(UNO.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        // once played, focus goes to the engine instead
        uno.glView.onWindowFocusChanged(true);
        // Nothing new is started, so the movie is not launched a second time.
        assertNull(shadowOf(uno).getNextStartedActivity());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the single point is at (1, 1) with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void gliveShowsPagesInboxComposeAndFriendPicker() {
        ActivityController<GLiveMain> controller = Robolectric.buildActivity(GLiveMain.class).setup();
        GLiveMain main = controller.get();
        // The page loaded on setup is the home page under BASE_URL.
        assertTrue(shadowOf(GLiveMain.webView).getLastLoadedUrl().startsWith(GLiveMain.BASE_URL + "home/"));
        assertEquals("Home", GLiveMain.titleView.getText().toString());
        // The user, session and language values stored here come back as user=, session= and lang=
        // on later page loads.
        main.javaScriptInterface.setActionValues("u7", "s1", "EN");
        ((android.view.ViewGroup) GLiveMain.menuBar).getChildAt(4).performClick();
        // Child 4 of the menu bar loads the leaderboard with those three values in its query.
        assertEquals(GLiveMain.BASE_URL + "leaderboard/?user=u7&session=s1&lang=EN", shadowOf(GLiveMain.webView).getLastLoadedUrl());
        assertEquals("Leaderboard", GLiveMain.titleView.getText().toString());

        View inboxButton = ((android.view.ViewGroup) GLiveMain.tabBar).getChildAt(0);
        // The inbox tab is driven with a raw down-then-up touch pair rather than performClick.
        touch(inboxButton, MotionEvent.ACTION_DOWN);
        touch(inboxButton, MotionEvent.ACTION_UP);
        // Opening the inbox puts inboxLayout into contentLayout and takes the web view out.
        assertSame(GLiveMain.contentLayout, GLiveMain.inboxLayout.getParent());
        assertNull(GLiveMain.webView.getParent());
        main.javaScriptInterface.addInboxMessage("Ann", "hello");
        // The list is read only after idling the looper, so any UI work posted by the message call
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        // Three rows after one message is added; after cancel below, the list is back to two.
        assertEquals(3, GLiveMain.inboxListLayout.getChildCount());

        GLiveMain.inboxLayout.getChildAt(2).performClick(); // friends
        // The friend picker loads a fixed select=yes page on the friends web view.
        assertEquals("http://livewebapp.example/glive/friends/?select=yes", shadowOf(GLiveMain.friendsWebView).getLastLoadedUrl());
        shadowOf(GLiveMain.friendsWebView).getWebViewClient().shouldOverrideUrlLoading(GLiveMain.friendsWebView, "glive://select/Ann");
        assertEquals("Ann", GLiveMain.recipientField.getText().toString());
        GLiveMain.messageField.performClick();
        // Clicking the message field clears the hint flag.
        assertFalse(GLiveMain.messageHintShown);
        GLiveMain.messageField.setText("hi");
        GLiveMain.inboxLayout.getChildAt(4).performClick(); // send
        // Send loads messages/send on the main web view, with to and text taken from the two
        // fields.
        assertEquals(GLiveMain.BASE_URL + "messages/send/?to=Ann&text=hi", shadowOf(GLiveMain.webView).getLastLoadedUrl());
        GLiveMain.inboxLayout.getChildAt(5).performClick(); // cancel
        // Cancel puts the main web view back into contentLayout and leaves the inbox list one row
        // shorter.
        assertSame(GLiveMain.contentLayout, GLiveMain.webView.getParent());
        assertEquals(2, GLiveMain.inboxListLayout.getChildCount());

        // Action 7 shows the compose layout; the three string arguments are empty here.
        main.handleMenuAction(7, "", "", "");
        assertSame(GLiveMain.contentLayout, GLiveMain.composeLayout.getParent());
        GLiveMain.composeLayout.getChildAt(3).performClick(); // back
        assertNull(GLiveMain.composeLayout.getParent());
        assertFalse(GLiveMain.composeShown);

        // Action 8 opens an AlertDialog, and dialogShowing stays true until the dialog is
        // cancelled.
        main.handleMenuAction(8, "", "", "");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(GLiveMain.dialogShowing);
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GLiveMain.dialogShowing);
        // Pausing the activity clears the static running flag.
        controller.pause();
        assertFalse(GLiveMain.running);
    }

    @Test
    public void igpShowsItsPageAndTheCloseButtonReturnsToTheGame() throws Exception {
        NativeEngine.load();
        Robolectric.buildActivity(UNO.class).setup();
        // Language 1 is expected to come out as lg=FR in the page URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGPFreemiumActivity.class).putExtra("language", 1);
        IGPFreemiumActivity igp = Robolectric.buildActivity(IGPFreemiumActivity.class, intent).setup().get();
        assertTrue(IGPFreemiumActivity.running);
        String url = shadowOf(IGPFreemiumActivity.webView).getLastLoadedUrl();
        // The URL has to carry the from and lg parameters and end with the type parameter.
        assertTrue(url, url.contains("from=UFHM") && url.contains("lg=FR") && url.endsWith("&type=GOOGLEMP"));
        assertSame(IGPFreemiumActivity.rootLayout, IGPFreemiumActivity.closeButton.getParent());
        // Close clears running, finishes the activity and starts UNO again.
        IGPFreemiumActivity.closeButton.performClick();
        assertFalse(IGPFreemiumActivity.running);
        assertTrue(igp.isFinishing());
        assertEquals(UNO.class.getName(), shadowOf(igp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void igpOnADeviceWithNoIdSendsTheFixedOne() throws Exception {
        NativeEngine.load();
        Robolectric.buildActivity(UNO.class).setup();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo noMac = ShadowWifiInfo.newInstance();
        // Connection info with a null MAC address stands for a device that has no id to send.
        shadowOf(noMac).setMacAddress(null);
        shadowOf(wifi).setConnectionInfo(noMac);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGPFreemiumActivity.class).putExtra("language", 1);
        Robolectric.buildActivity(IGPFreemiumActivity.class, intent).setup();
        String url = shadowOf(IGPFreemiumActivity.webView).getLastLoadedUrl();
        // With no MAC, the URL carries the fixed GLOFT_EMU_001 value instead.
        assertTrue(url, url.contains("GLOFT_EMU_001"));
        // Closing clears IGPFreemiumActivity.running, as the other IGP test shows.
        IGPFreemiumActivity.closeButton.performClick();
    }
}

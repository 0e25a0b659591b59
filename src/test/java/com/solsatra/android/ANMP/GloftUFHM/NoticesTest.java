/*
 * Checks the toast text UNO shows for SMS send and delivery results and for the two toast tasks.
 * report sends an ordered broadcast carrying an action and an initial result code, then idles the
 * main looper so UNO's receiver has run before the latest toast is read. The native engine library
 * is loaded before UNO is built.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private void report(UNO uno, String action, int result) {
        // The fifth argument is the initial result code, which the receiver sees as the outcome of
        // the SMS step.
        uno.sendOrderedBroadcast(new Intent(action), null, null, null, result, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsResultsAndToastTasksShowTheirNotices() throws Exception {
        NativeEngine.load();
        UNO uno = Robolectric.buildActivity(UNO.class).setup().get();
        report(uno, "SMS_SENT", Activity.RESULT_OK);
        assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());
        // A failure code gets its own text and is also kept in UNO.smsSentResult.
        report(uno, "SMS_SENT", SmsManager.RESULT_ERROR_NO_SERVICE);
        assertEquals("No service", ShadowToast.getTextOfLatestToast());
        assertEquals(SmsManager.RESULT_ERROR_NO_SERVICE, UNO.smsSentResult);
        report(uno, "SMS_DELIVERED", Activity.RESULT_CANCELED);
        assertEquals("SMS not delivered", ShadowToast.getTextOfLatestToast());

        // toastIndex picks which entry of toastErrors and toastMessages each task shows; both
        // tasks here show entry 1.
        UNO.toastIndex = 1;
        uno.runOnUiThread(new ToastErrorTask());
        assertEquals(UNO.toastErrors[1], ShadowToast.getTextOfLatestToast());
        uno.runOnUiThread(new ToastMessageTask());
        assertEquals(UNO.toastMessages[1], ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Builds status bar notifications with a custom layout and resolves the intent a notification
 * should open. generateNotification keeps two counters in the "offlinePN" preferences: a
 * notification id that cycles through 0 to 31, and a message index that rotates through seven
 * entries of the PN_MSG array. getLaunchIntent maps a type string to an intent that either targets
 * the game installer class or falls back to a plain view intent.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

public class PNUtils
{
    public static final String playType   = "play";
    public static final String urlType    = "url";
    public static final String infoType   = "info";
    public static final String launchType = "launch";
    public static final int flagOne = 1;
    public static final int flagZero = 0;
    private static final String packageName = "com.solsatra.android.ANMP.GloftUFHM";
    private static final String installerClassName = "com.solsatra.android.ANMP.GloftUFHM.installer.GameInstaller";

    public static void generateNotification(Context context, String text, String title, Intent intent)
    {
        long when = System.currentTimeMillis();
        String[] msgArray = context.getResources().getStringArray(R.array.PN_MSG);
        Notification notification = new Notification(R.drawable.pn_status_icon, title, when);
        SharedPreferences sharedpreferences = context.getSharedPreferences("offlinePN", Context.MODE_PRIVATE);
        int notificationId = sharedpreferences.getInt("notificationID", 0);
        // On the first call the stored index is -1, so the first message shown is entry 0. After
        // entry 6 the index wraps back to 0, so PN_MSG needs at least seven strings.
        int messageIndex = sharedpreferences.getInt("notificationMSGID", -1) + 1;
        // cycle through the messages
        if(messageIndex == 7)
            messageIndex = 0;
        RemoteViews views = new RemoteViews(packageName, R.layout.custom_notification_layout);
        views.setImageViewResource(R.id.image, R.drawable.icon);
        views.setTextViewText(R.id.title, title);
        views.setTextViewText(R.id.text, msgArray[messageIndex]);
        notification.contentView = views;
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        ((NotificationManager)context.getSystemService("notification")).notify(notificationId, notification);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("notificationID", (notificationId + 1) % 32);
        editor.putInt("notificationMSGID", messageIndex);
        // The counters are saved only after notify returns, so a failure before this point leaves
        // both values unchanged.
        editor.commit();
    }

    public static Intent getLaunchIntent(Context context, String url, String urlType)
    {
    	Intent retIntent = null;
        // Info notifications get no intent and return null.
        if(urlType.equals("info"))
            return null;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // Play and launch open the installer class inside this package in a new task. Url opens
        // whatever handles the link.
        if(urlType.equals("play") || urlType.equals("launch"))
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(packageName, installerClassName);
        }
        // If nothing can handle the intent, for example when the installer is missing, a fresh
        // plain view intent for the URL with NEW_TASK is returned instead.
        if(intent.resolveActivity(context.getPackageManager()) == null)
        {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            retIntent=intent;
        }
        else retIntent=intent;
        return retIntent;
    }
}

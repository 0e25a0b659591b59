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

    /**
     * Posts a notification whose body is the next entry of R.array.PN_MSG, with title as ticker
     * and heading. The counters in "offlinePN" are saved only after notify.
     */
    public static void generateNotification(Context context, String text, String title, Intent intent)
    {
        long l = System.currentTimeMillis();
        String[] msgArray = context.getResources().getStringArray(R.array.PN_MSG);
        Notification notification = new Notification(R.drawable.pn_status_icon, title, l);
        SharedPreferences sharedpreferences = context.getSharedPreferences("offlinePN", 0);
        int idx = sharedpreferences.getInt("notificationID", 0);
        // The stored value is the last message shown, or -1 before any, so the first call shows
        // entry 0. Wrapping at 7 uses entries 0 to 6, so PN_MSG needs at least 7.
        int msgIdx = sharedpreferences.getInt("notificationMSGID", -1) + 1;
        // cycle through the messages
        if(msgIdx == 7)
            msgIdx = 0;
        RemoteViews rViews = new RemoteViews(packageName, R.layout.custom_notification_layout);
        rViews.setImageViewResource(R.id.image, R.drawable.icon);
        rViews.setTextViewText(R.id.title, title);
        rViews.setTextViewText(R.id.text, msgArray[msgIdx]);
        notification.contentView = rViews;
        PendingIntent pendintent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.contentIntent = pendintent;
        notification.flags |= 0x10;
        notification.defaults |= 2;
        ((NotificationManager)context.getSystemService("notification")).notify(idx, notification);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        // IDs run from 0 to 31 and wrap, so the 33rd notification replaces the first if it is
        // still shown.
        editor.putInt("notificationID", (idx + 1) % 32);
        editor.putInt("notificationMSGID", msgIdx);
        editor.commit();
    }

    /**
     * "info" yields no intent. "play" and "launch" target this package's installer activity. If no
     * activity resolves, a plain VIEW intent on url with the same flag is returned instead.
     */
    public static Intent getLaunchIntent(Context context, String url, String urlType)
    {
    	Intent retIntent = null;
        if(urlType.equals("info"))
            return null;
        Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(url));
        if(urlType.equals("play") || urlType.equals("launch"))
        {
            intent1.setFlags(0x10000000);
            intent1.setClassName(packageName, installerClassName);
        }
        if(intent1.resolveActivity(context.getPackageManager()) == null)
        {
            intent1 = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent1.setFlags(0x10000000);
            retIntent=intent1;
        }
        else retIntent=intent1;
        return retIntent;
    }
}

/*
 * Shows a reminder notification when its alarm broadcast arrives, then schedules the next one:
 * three days out for the first two firings and seven days after that. It shares the "offlinePN"
 * preferences with BootReceiver. PNSTATUS decides whether the notification is shown, and NOOFPN
 * counts firings, which both receivers use to pick the gap.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver
{

    public AlarmReceiver()
    {
    }

    public void onReceive(Context context, Intent intent)
    {
        try
        {
            System.out.println("UNO BOOT RESIVED");
            intent.getExtras().getString("alarm_message");
            Intent launchIntent = PNUtils.getLaunchIntent(context, "Keep Playing UNO", "launch");
            SharedPreferences sharedpreferences = context.getSharedPreferences("offlinePN", Context.MODE_PRIVATE);
            // A missing PNSTATUS counts as 1, so notifications show until some other value is
            // stored.
            if (sharedpreferences.getInt("PNSTATUS", 1) == 1)
            {
                PNUtils.generateNotification(context, "Keep Playing UNO", "UNO FREE", launchIntent);
            }
            Calendar calendar = Calendar.getInstance();
            int gapDays = 3;
            int sentCount = sharedpreferences.getInt("NOOFPN", 0);
            // Example: NOOFPN 0 or 1 gives a 3-day gap; from 2 on the gap is 7 days. The count
            // rises even when the notification is suppressed.
            if (sentCount >= 2)
            {
                gapDays = 7;
            }
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("NOOFPN", sentCount + 1);
            editor.commit();
            calendar.add(Calendar.DAY_OF_MONTH, gapDays);
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            alarmIntent.putExtra("alarm_message", "MARLO PLAY THE GAME");
            // The request code and target match BootReceiver's PendingIntent, so this alarm
            // replaces the pending one instead of adding a second.
            PendingIntent pendingintent = PendingIntent.getBroadcast(context, 192837, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager)context.getSystemService("alarm")).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingintent);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}

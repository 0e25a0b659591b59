package com.solsatra.android.ANMP.GloftUFHM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Shows the reminder unless PNSTATUS is 0, then always schedules the next alarm.
 */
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
            // Throws if the intent has no extras; the catch then skips rescheduling, which ends
            // the alarm chain.
            intent.getExtras().getString("alarm_message");
            Intent intent1 = PNUtils.getLaunchIntent(context, "Keep Playing UNO", "launch");
            SharedPreferences sharedpreferences = context.getSharedPreferences("offlinePN", 0);
            if (sharedpreferences.getInt("PNSTATUS", 1) == 1)
            {
                PNUtils.generateNotification(context, "Keep Playing UNO", "UNO FREE", intent1);
            }
            Calendar calendar = Calendar.getInstance();
            int i = 3;
            int j = sharedpreferences.getInt("NOOFPN", 0);
            // The gap is 3 days for the first two fires and 7 after that; the count rises even
            // when the reminder is muted.
            if (j >= 2)
            {
                i = 7;
            }
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            int k = j + 1;
            editor.putInt("NOOFPN", k);
            editor.commit();
            calendar.add(5, i);
            Intent intent2 = new Intent(context, AlarmReceiver.class);
            intent2.putExtra("alarm_message", "MARLO PLAY THE GAME");
            // Same request code and target as BootReceiver, so either one replaces the single
            // pending alarm.
            android.app.PendingIntent pendingintent = PendingIntent.getBroadcast(context, 192837, intent2, 0x8000000);
            ((AlarmManager)context.getSystemService("alarm")).set(0, calendar.getTimeInMillis(), pendingintent);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}

/*
 * Rebuilds the reminder alarm from stored state when its broadcast arrives, so the next
 * AlarmReceiver firing keeps its spacing measured from the last play. With no LastPlayedAt stored,
 * it schedules three days ahead. Otherwise the gap is seven days once NOOFPN reaches 2 and three
 * days before that. The alarm lands at the last play time plus that gap, or 50 ms from now if that
 * moment has already passed.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver
{

    public BootReceiver()
    {
    }

    public void onReceive(Context context, Intent intent)
    {
        try
        {
            SharedPreferences sharedpreferences = context.getSharedPreferences("offlinePN", Context.MODE_PRIVATE);
            int sentCount = sharedpreferences.getInt("NOOFPN", 0);
            long lastPlayedAt = sharedpreferences.getLong("LastPlayedAt", 0L);
            Calendar calendar = Calendar.getInstance();
            // This is the milliseconds since the last play. A missing value would make it the
            // whole epoch time, but that case is handled first below.
            long sinceLastPlay = calendar.getTimeInMillis() - lastPlayedAt;
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            alarmIntent.putExtra("alarm_message", "MARLO PLAY THE GAME");
            // The request code and target match AlarmReceiver's, so setting this alarm replaces
            // that one.
            PendingIntent pendingintent = PendingIntent.getBroadcast(context, 192837, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmmanager = (AlarmManager)context.getSystemService("alarm");
            if (lastPlayedAt == 0L)
            {
                calendar.add(Calendar.DAY_OF_MONTH, 3);
            } else
            if (sentCount >= 2)
            {
                if (sinceLastPlay < 604800000L)
                {
                    // Now + 7 days − elapsed equals LastPlayedAt + 7 days; for example, a last
                    // play 2 days ago fires in 5 days.
                    calendar.setTimeInMillis((calendar.getTimeInMillis() + 604800000L) - sinceLastPlay);
                } else
                {
                    calendar.add(Calendar.MILLISECOND, 50);
                }
            } else
            {
                System.out.println("less than 2 pn till now");
                if (sinceLastPlay < 259200000L)
                {
                    System.out.println("timedelta<259200000");
                    // This is the same step with a 3-day gap: a last play 1 day ago fires in 2
                    // days.
                    calendar.setTimeInMillis((calendar.getTimeInMillis() + 259200000L) - sinceLastPlay);
                } else
                {
                    System.out.println("timedelta>259200000");
                    calendar.add(Calendar.MILLISECOND, 50);
                }
            }
            alarmmanager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingintent);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}

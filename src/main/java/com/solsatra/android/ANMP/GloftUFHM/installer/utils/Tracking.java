package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import android.os.Build;
import android.telephony.TelephonyManager;

import com.solsatra.android.ANMP.GloftUFHM.GLUtils.SUtils;

/**
 * Launch pings: stage 1 when the installer shows its logo, stage 2 when the game starts.
 * The server is TRACKING_URL of the QA settings file when set.
 */
public class Tracking
{
	static String serverAddress = "http://track.example/ping.php";
	static int connectTimeout = 10000;
	private static String operator = "";

	public static void init(TelephonyManager tm)
	{
		Tracker.telephonyManager = tm;
		try
		{
			operator = tm.getNetworkOperator();
		}
		catch (Exception e) {}
		String url = SUtils.getOverriddenSetting(SUtils.QA_SETTINGS_FILE, "TRACKING_URL");
		if (url != null)
		{
			serverAddress = url;
		}
	}

	static String buildURL(String server)
	{
		return server + "?game=1402&version=1.0.6&model=" + SUtils.encode(Build.MODEL) + "&op=" + SUtils.encode(operator);
	}

	public static void onLaunchGame(int stage)
	{
		new Thread(new TrackingPingTask("&event=launch", stage)).start();
	}
}

/*
 * Each event method starts a new TrackerQueryThread and returns at once, passing the event type,
 * the network mode, whether it goes over mobile data, and a short key. The static device, player
 * and telephony fields are shared by all queries; Tracking.init sets telephonyManager.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import android.telephony.TelephonyManager;

import com.solsatra.android.ANMP.GloftUFHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftUFHM.GLUtils.XPlayer;

/**
 * Installer events sent as XPlayer requests, one TrackerQueryThread each.
 */
public class Tracker
{
	static final Object queryLock = new Object();
	static Device device;
	static XPlayer player;
	static TelephonyManager telephonyManager;

	static final int QRY_LAUNCH_LOGO = 1;
	static final int QRY_LAUNCH_NO_WIFI = 2;
	static final int QRY_DOWNLOAD_START = 3;
	static final int QRY_DOWNLOAD_FINISH = 4;

	/**
	 * The request string, which is also the "sent" key under "UNOTInfo".
	 */
	static String getQryRequestType(int qryType, int mode, boolean overMobile, boolean sendOnce, String prefKey)
	{
		// For example, type 3, mode 1, over mobile, key "dlstart" gives
		// "b=installer&type=3&net=1&mobile=1&key=dlstart".
		return "b=installer&type=" + qryType + "&net=" + mode + "&mobile=" + (overMobile ? 1 : 0) + "&key=" + prefKey;
	}

	public static void launchInstallerTracker(int networkMode, boolean fromLogo)
	{
		// A logo launch is sent as type 1 with key "launch", otherwise as type 2 with key
		// "nowifi".
		new TrackerQueryThread(fromLogo ? QRY_LAUNCH_LOGO : QRY_LAUNCH_NO_WIFI, networkMode, false, true,
				fromLogo ? "launch" : "nowifi").start();
	}

	public static void downloadStartTracker(int networkMode, boolean overMobile)
	{
		new TrackerQueryThread(QRY_DOWNLOAD_START, networkMode, overMobile, true, "dlstart").start();
	}

	public static void downloadFinishTracker(int networkMode, boolean overMobile)
	{
		new TrackerQueryThread(QRY_DOWNLOAD_FINISH, networkMode, overMobile, true, "dlfinish").start();
	}
}

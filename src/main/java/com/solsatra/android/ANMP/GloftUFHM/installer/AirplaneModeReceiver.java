/*
 * A broadcast receiver that refreshes the installer's airplane-mode flag each time it fires.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps GameInstaller.airplaneModeOn current.
 */
class AirplaneModeReceiver extends BroadcastReceiver
{
	private final GameInstaller installer;

	AirplaneModeReceiver(GameInstaller installer)
	{
		this.installer = installer;
	}

	public void onReceive(Context context, Intent intent)
	{
		// Reads the current setting through the installer rather than from the intent.
		installer.airplaneModeOn = installer.isAirplaneModeOn(context);
	}
}

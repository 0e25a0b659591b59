package com.solsatra.android.ANMP.GloftUFHM.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.ANMP.GloftUFHM.R;

/**
 * While the installer waits for Wi-Fi, a connection starts the Wi-Fi search (and so the download)
 * again. The state delivered at registration is skipped.
 */
class WifiStateReceiver extends BroadcastReceiver
{
	private final GameInstaller installer;

	WifiStateReceiver(GameInstaller installer)
	{
		this.installer = installer;
	}

	public void onReceive(Context context, Intent intent)
	{
		if (installer.wifiReceiverJustRegistered)
		{
			installer.wifiReceiverJustRegistered = false;
			if (isInitialStickyBroadcast())
			{
				return;
			}
		}
		if (installer.waitingForWifi && installer.phase == 7 && installer.isWifiConnected())
		{
			installer.onButtonClicked(R.id.bt_ly_confirm_waiting_for_wifi_retry);
		}
	}
}

/*
 * Timer callback that only raises UNO.adReloadDue; AdRefreshTask later clears the flag and reloads
 * the ad.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import java.util.TimerTask;

class AdRefreshTimerTask extends TimerTask {
	final UNO owner;

	AdRefreshTimerTask(UNO gameActivity) {
		owner = gameActivity;
	}

	@Override
	public void run() {
		UNO.adReloadDue = true;
	}
}

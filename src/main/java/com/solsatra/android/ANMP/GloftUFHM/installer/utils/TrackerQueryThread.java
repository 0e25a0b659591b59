/*
 * Runs one tracker query on its own thread while holding Tracker.queryLock, so queries run one at
 * a time. It builds the request string, sends it through a fresh player and polls every 100 ms
 * until the player is done. A zero error code stores the request string as true in the "UNOTInfo"
 * preferences, which is what lets later mode-0 sendOnce queries skip it.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import com.solsatra.android.ANMP.GloftUFHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftUFHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftUFHM.GLUtils.XPlayer;

final class TrackerQueryThread extends Thread
{
	final int     qryType;
	final int     mode;
	final boolean overMobile;
	final boolean sendOnce;
	final String  prefKey;

	TrackerQueryThread(int qryType, int mode, boolean overMobile, boolean sendOnce, String prefKey)
	{
		this.qryType    = qryType;
		this.mode       = mode;
		this.overMobile = overMobile;
		this.sendOnce   = sendOnce;
		this.prefKey    = prefKey;
	}

	@Override public void run()
	{
		synchronized (Tracker.queryLock)
		{
			String request = Tracker.getQryRequestType(qryType, mode, overMobile, sendOnce, prefKey);

            // A mode-0 query with sendOnce set is skipped once its request string is marked true
            // under "UNOTInfo". Any other query is always sent.
            if ((mode != 0) || !sendOnce || !SUtils.getPreferenceBoolean(request, false, "UNOTInfo"))
            {
                    // Device and player are static Tracker fields replaced on each query, so the
                    // lock keeps another query from swapping them mid-request.
                    Tracker.device = new Device();
                    Tracker.device.init(Tracker.telephonyManager);
                    Tracker.player = new XPlayer(Tracker.device);
                    Tracker.player.sendRequest(request);

                    while (!Tracker.player.isDone())
                            try {
    							Thread.sleep(100);
    						} catch (Exception e) {}
                    
            	    if (XPlayer.getLastErrorCode() == 0)
    				{
    				    SUtils.setPreference(request, true, "UNOTInfo");
    				}
            }
		}
	}
}

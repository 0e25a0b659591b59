package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import com.solsatra.android.ANMP.GloftUFHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftUFHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftUFHM.GLUtils.XPlayer;

final class TrackerQueryThread extends Thread
{
	final int     qryType;
	final int     mode;
	final boolean forceFlag;
	final boolean checkFlag;
	final String  prefKey;

	TrackerQueryThread(int t, int m, boolean f0, boolean f1, String k)
	{
		qryType   = t;
		mode      = m;
		forceFlag = f0;
		checkFlag = f1;
		prefKey   = k;
	}

	/**
	 * Holding Tracker.queryLock keeps queries one at a time, since each one replaces the shared
	 * Tracker.device and Tracker.player.
	 */
	@Override public void run()
	{
		synchronized (Tracker.queryLock)
		{
			String str = Tracker.getQryRequestType(qryType, mode, forceFlag, checkFlag, prefKey);

            // A mode-0 query with checkFlag set is skipped once its request string is marked true
            // under "UNOTInfo". Any other query is always sent.
            if ((mode != 0) || !checkFlag || !SUtils.getPreferenceBoolean(str, false, "UNOTInfo"))
            {
                    Tracker.device = new Device();
                    Tracker.device.init(Tracker.deviceInitData);
                    Tracker.player = new XPlayer(Tracker.device);
                    Tracker.player.sendRequest(str);

                    while (!Tracker.player.isDone())
                            try {
    							Thread.sleep(100);
    						} catch (Exception e) {}
                    
            	    // Only error code 0 marks the request, so a failed one is sent again next
            	    // time.
            	    if (XPlayer.getLastErrorCode() == 0)
    				{
    				    SUtils.setPreference(str, true, "UNOTInfo");
    				}
            }
		}
	}
}

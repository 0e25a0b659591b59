/*
 * Sends one GET request to the tracking server and ignores the response body and every error.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

final class TrackingPingTask implements Runnable {
	final String path;
	final int checkMode;

	TrackingPingTask(String path, int checkMode) {
		this.path = path;
		this.checkMode = checkMode;
	}

	public void run() {
		try {
			String url = Tracking.buildURL(Tracking.serverAddress) + path;

			// Only checkMode 1 or 2 adds a check parameter. Example: mode 2 turns base+path into
			// base+path+"&check=2&enc=1".
			switch (checkMode) {
			case 1:
				url += "&check=1";
				break;

			case 2:
				url += "&check=2";
				break;
			}

			url += "&enc=1";
			HttpURLConnection con = (HttpURLConnection) (new URL(url)).openConnection();
			con.setConnectTimeout(Tracking.connectTimeout);
			con.setRequestMethod("GET");
			con.setRequestProperty("Connection", "close");
			// Reading the response code is what makes the request happen; the code itself is not
			// used.
			con.getResponseCode();
			con.disconnect();
		} catch (UnknownHostException ignore) {
		} catch (Exception ignore) {
		}
	}
}

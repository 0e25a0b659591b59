package com.solsatra.android.ANMP.GloftUFHM.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one request to the XPlayer server on its own thread; the result of the last finished
 * request is read through getWHTTP() and getLastErrorCode(). The server is XPLAYER_URL of the QA
 * settings file when set.
 */
public class XPlayer
{
	/** The last response: body, or null when the request failed. */
	public static class WHTTP
	{
		public String response;
	}

	private static final String DEFAULT_URL = "http://xplayer.example/xplayer.php";
	private static WHTTP whttp = new WHTTP();
	private static int lastErrorCode = 0;

	private final Device device;
	private volatile boolean done;

	public XPlayer(Device device)
	{
		this.device = device;
	}

	/** Asks which networks the game may be downloaded over. */
	public void sendRequest()
	{
		sendRequest("b=getNetworkMode&product=1402&version=1.0.6");
	}

	public void sendRequest(final String request)
	{
		done = false;
		new Thread()
		{
			public void run()
			{
				String body = null;
				int error = -1;
				try
				{
					String base = SUtils.getOverriddenSetting(SUtils.QA_SETTINGS_FILE, "XPLAYER_URL");
					URL url = new URL((base == null ? DEFAULT_URL : base) + "?" + request + device.toQuery());
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setConnectTimeout(10000);
					con.setReadTimeout(10000);
					error = con.getResponseCode() == 200 ? 0 : con.getResponseCode();
					InputStream in = con.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) > 0)
					{
						out.write(buffer, 0, n);
					}
					in.close();
					body = out.toString("UTF-8").trim();
				}
				catch (Exception e) {}
				WHTTP result = new WHTTP();
				result.response = body;
				whttp = result;
				lastErrorCode = error;
				done = true;
			}
		}.start();
	}

	public boolean isDone()
	{
		return done;
	}

	public boolean isRequestComplete()
	{
		return isDone();
	}

	public static int getLastErrorCode()
	{
		return lastErrorCode;
	}

	public static WHTTP getWHTTP()
	{
		return whttp;
	}
}

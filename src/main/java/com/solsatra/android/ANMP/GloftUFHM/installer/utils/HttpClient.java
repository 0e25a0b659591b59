package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain and ranged GETs for the installer. Keeps the last response's headers and can be reused
 * after close().
 */
public class HttpClient
{
	private static final int CONNECT_TIMEOUT = 15000;

	private HttpURLConnection connection;
	private int readTimeout = 30000;

	public InputStream openStream(String url) throws IOException
	{
		close();
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(readTimeout);
		return connection.getInputStream();
	}

	/**
	 * Bytes [headerBytes + offset, headerBytes + offset + length) of the response body.
	 */
	public InputStream openStream(String url, long offset, long headerBytes, long length) throws IOException
	{
		close();
		long first = headerBytes + offset;
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(readTimeout);
		connection.setRequestProperty("Range", "bytes=" + first + "-" + (first + length - 1));
		InputStream in = connection.getInputStream();
		if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
		{
			// The server sent the whole body: skip to the range.
			long skipped = 0;
			while (skipped < first)
			{
				long n = in.skip(first - skipped);
				if (n <= 0)
				{
					if (in.read() < 0)
					{
						throw new IOException("short body");
					}
					n = 1;
				}
				skipped += n;
			}
		}
		return in;
	}

	/**
	 * Header of the last response, "" when missing.
	 */
	public String getHeaderField(String name)
	{
		String value = (connection == null) ? null : connection.getHeaderField(name);
		return (value == null) ? "" : value;
	}

	public void handleTimeout()
	{
		readTimeout *= 2;
		close();
	}

	/**
	 * Closes the open stream; the last headers stay readable.
	 */
	public void close()
	{
		if (connection != null)
		{
			try
			{
				connection.getInputStream().close();
			}
			catch (Exception e) {}
		}
	}
}

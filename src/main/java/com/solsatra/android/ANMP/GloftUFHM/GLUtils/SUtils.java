/*
 * Static helpers for a process-wide Context, whole-file text I/O, typed SharedPreferences,
 * URL-encoded build names and single-key lookups in a KEY=VALUE file. The preference helpers reach
 * SharedPreferences through the stored context, so setContext must run before any of them. The
 * file and Build helpers do not need the context. Read and write failures come back as null, false
 * or an empty string rather than as exceptions.
 */
package com.solsatra.android.ANMP.GloftUFHM.GLUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

/**
 * Shared helpers: the current context, files, preferences, phone names and the QA settings file.
 */
public class SUtils
{
	/** The QA settings file: KEY=VALUE lines, '#' starts a comment. */
	public static final String QA_SETTINGS_FILE = "/sdcard/solsatra/games/GloftUFHM/qaTestingConfigs.txt";

	/**
	 * Held statically for the whole process; prefs dereferences it without a null check.
	 */
	private static Context context;

	public static void setContext(Context ctx)
	{
		context = ctx;
	}

	public static Context getContext()
	{
		return context;
	}

	/**
	 * The whole file as text, or null if it can't be read.
	 */
	public static String ReadFile(String path)
	{
		File file = new File(path);
		if (!file.exists())
		{
			return null;
		}
		try (FileInputStream in = new FileInputStream(file))
		{
			// The buffer is sized from the file length at open time. The loop keeps reading until
			// the buffer is full or the stream ends early, and only the bytes actually read are
			// decoded.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length)
			{
				int n = in.read(data, read, data.length - read);
				if (n < 0)
				{
					break;
				}
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static boolean WriteFile(String path, String text)
	{
		File file = new File(path);
		// Missing parent folders are created first; a bare file name has no parent and skips this.
		// The stream truncates, so an existing file is overwritten, not appended to.
		if (file.getParentFile() != null)
		{
			file.getParentFile().mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file))
		{
			out.write(text.getBytes("UTF-8"));
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	private static SharedPreferences prefs(String name)
	{
		// Each setter below commits synchronously and ignores the boolean that commit returns.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void setPreference(String key, int value, String prefsName)
	{
		prefs(prefsName).edit().putInt(key, value).commit();
	}

	public static void setPreference(String key, boolean value, String prefsName)
	{
		prefs(prefsName).edit().putBoolean(key, value).commit();
	}

	public static void setPreference(String key, String value, String prefsName)
	{
		prefs(prefsName).edit().putString(key, value).commit();
	}

	public static int getPreferenceInt(String key, int def, String prefsName)
	{
		return prefs(prefsName).getInt(key, def);
	}

	public static boolean getPreferenceBoolean(String key, boolean def, String prefsName)
	{
		return prefs(prefsName).getBoolean(key, def);
	}

	/**
	 * The value of key in a KEY=VALUE file, or null when the file or key is missing.
	 */
	public static String getOverriddenSetting(String filePath, String key)
	{
		File file = new File(filePath);
		if (!file.exists())
		{
			return null;
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8")))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				int eq = line.indexOf('=');
				if (!line.startsWith("#") && eq > 0 && line.substring(0, eq).trim().equals(key))
				{
					return line.substring(eq + 1).trim();
				}
			}
		}
		catch (Exception e) {}
		return null;
	}

	public static String getPhoneModel()
	{
		return encode(Build.MODEL);
	}

	public static String getPhoneDevice()
	{
		return encode(Build.DEVICE);
	}

	public static String getPhoneManufacture()
	{
		// Manufacturer and product are returned raw, unlike model and device, which are
		// URL-encoded.
		return (Build.MANUFACTURER == null) ? "" : Build.MANUFACTURER;
	}

	public static String getPhoneProduct()
	{
		return (Build.PRODUCT == null) ? "" : Build.PRODUCT;
	}

	public static String encode(String s)
	{
		try
		{
			// A null input is encoded as the empty string; spaces come out as '+'.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		}
		catch (Exception e)
		{
			return "";
		}
	}
}

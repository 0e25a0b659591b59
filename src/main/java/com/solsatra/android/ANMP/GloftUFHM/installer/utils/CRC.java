package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * CRC-32 check of a whole file against the value listed in pack.info.
 */
public class CRC
{
	public static boolean isValidChecksum(String filePath, long expected)
	{
		try (InputStream in = new FileInputStream(filePath))
		{
			CRC32 crc = new CRC32();
			byte[] buffer = new byte[32768];
			int n;
			while ((n = in.read(buffer)) > 0)
			{
				crc.update(buffer, 0, n);
			}
			return crc.getValue() == expected;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}

/*
 * Unpacks one pack entry: it resolves the archive and target paths, streams the archive's first
 * entry into the target, then deletes the archive and registers a .so with the installer. It
 * returns false, leaving the archive in place, when the archive has no entry, the target lies
 * outside its root folder, or any I/O step throws.
 */
package com.solsatra.android.ANMP.GloftUFHM.GLUtils;

import com.solsatra.android.ANMP.GloftUFHM.installer.GameInstaller;
import com.solsatra.android.ANMP.GloftUFHM.installer.utils.PackEntry;
import com.solsatra.android.ANMP.GloftUFHM.installer.utils.ZipStatsInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Unpacks a downloaded archive (one entry) to its file: a native library goes to
 * GameInstaller.LIBS_PATH and is listed for loading, anything else beside the archive.
 */
public class ZipFile
{
	public static boolean unZip(PackEntry entry, String dataPath)
	{
		// Strips leading dot-backslash prefixes and turns backslashes into slashes; for example
		// ".\data\x" becomes "data/x".
		String folder = entry.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/");
		File archive = new File(dataPath + folder + "/" + entry.getArchiveName());
		boolean isLib = entry.getPath().endsWith(".so");
		File target = new File(isLib ? GameInstaller.LIBS_PATH + entry.getPath() : dataPath + folder + "/" + entry.getPath());
		try (ZipStatsInputStream in = new ZipStatsInputStream(new FileInputStream(archive)))
		{
			if (in.getNextEntry() == null || !GameInstaller.isInFolder(target, isLib ? GameInstaller.LIBS_PATH : dataPath))
			{
				return false;
			}
			target.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(target))
			{
				byte[] buffer = new byte[32768];
				int n;
				while ((n = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, n);
				}
			}
		}
		catch (Exception e)
		{
			return false;
		}
		// Reached only after a complete copy, so a failed unpack keeps the archive for another
		// try.
		archive.delete();
		if (isLib)
		{
			GameInstaller.addNativeLib(entry.getPath());
		}
		return true;
	}
}

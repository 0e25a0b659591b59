/*
 * Turns each non-blank, non-comment line of pack.info into a PackEntry and returns them in file
 * order in a Vector. A missing file or a malformed line makes parse throw.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import com.solsatra.android.ANMP.GloftUFHM.installer.GameInstaller;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads pack.info: UTF-8 text, one file a line, '#' starts a comment:
 * folder|fileName|archiveName|archiveOffset|archiveSize|fileSize|crc32
 */
public class PackInfoParser
{
	private final GameInstaller installer;

	public PackInfoParser(GameInstaller installer)
	{
		this.installer = installer;
	}

	public Vector parse(String path) throws Exception
	{
		Vector entries = new Vector();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8")))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
				{
					continue;
				}
				// '|' is escaped because split takes a regular expression. A line such as
				// "data|a.png|pack1|0|100|200|12345" gives seven fields, and fewer than seven
				// throw ArrayIndexOutOfBoundsException.
				String[] f = line.split("\\|");
				PackEntry entry = new PackEntry();
				entry.setFolder(f[0]);
				entry.setPath(f[1]);
				entry.setArchiveName(f[2]);
				// A non-numeric field throws NumberFormatException out of parse.
				entry.setArchiveOffset(Integer.parseInt(f[3]));
				entry.setArchiveSize(Integer.parseInt(f[4]));
				entry.setFileSize(Integer.parseInt(f[5]));
				// Parsed as a long, because CRC-32 values reach up to 4294967295, beyond int
				// range.
				entry.setCrc(Long.parseLong(f[6]));
				entries.add(entry);
			}
		}
		return entries;
	}
}

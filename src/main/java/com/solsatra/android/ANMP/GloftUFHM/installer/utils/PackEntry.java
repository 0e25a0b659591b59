package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

/**
 * One file of the downloaded pack: its folder, its path (the file name), the archive it comes in
 * (name, offset and size in the pack), and the file's size and CRC-32.
 */
public class PackEntry extends ArchiveEntry
{
}

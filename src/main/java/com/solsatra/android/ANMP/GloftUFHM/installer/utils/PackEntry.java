package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

/**
 * One file of the downloaded pack, as GameInstaller reads it through the ArchiveEntry getters:
 * name = folder, path = file name, checksum = archive name, method = archive offset,
 * flags = archive size, version = file size, size = CRC-32 of the file.
 */
public class PackEntry extends ArchiveEntry
{
}

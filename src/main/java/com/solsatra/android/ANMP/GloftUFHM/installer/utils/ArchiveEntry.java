package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

/**
 * Plain holder for one archive entry's metadata. Nothing is checked or derived, so strings read
 * null and numbers read zero until they are set.
 */
public class ArchiveEntry
{
	private String folder;
	private String path;
	private String archiveName;
	
	private int fileSize;
	private int level;
	private int archiveSize;
	private int archiveOffset;
	
	/**
	 * crc is a long, unlike the int fields, so values above Integer.MAX_VALUE fit.
	 */
	private long crc;

	/**
	 * @param folder
	 *            the folder to set
	 */
	public void setFolder(String folder)
	{
		this.folder = folder;
	}

	/**
	 * @return the folder
	 */
	public String getFolder()
	{
		return folder;
	}

	/**
	 * @param fileSize
	 *            the fileSize to set
	 */
	public void setFileSize(int fileSize)
	{
		this.fileSize = fileSize;
	}

	/**
	 * @return the fileSize
	 */
	public int getFileSize()
	{
		return fileSize;
	}

	/**
	 * @param crc
	 *            the crc to set
	 */
	public void setCrc(long crc)
	{
		this.crc = crc;
	}

	/**
	 * @return the crc
	 */
	public long getCrc()
	{
		return crc;
	}

	/**
	 * @param archiveName
	 *            the archiveName to set
	 */
	public void setArchiveName(String archiveName)
	{
		this.archiveName = archiveName;
	}

	/**
	 * @return the archiveName
	 */
	public String getArchiveName()
	{
		return archiveName;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(int level)
	{
		this.level = level;
	}

	/**
	 * @return the level
	 */
	public int getLevel()
	{
		return level;
	}

	/**
	 * @param archiveSize
	 *            the archiveSize to set
	 */
	public void setArchiveSize(int archiveSize)
	{
		this.archiveSize = archiveSize;
	}

	/**
	 * @return the archiveSize
	 */
	public int getArchiveSize()
	{
		return archiveSize;
	}

	/**
	 * @param archiveOffset
	 *            the archiveOffset to set
	 */
	public void setArchiveOffset(int archiveOffset)
	{
		this.archiveOffset = archiveOffset;
	}

	/**
	 * @return the archiveOffset
	 */
	public int getArchiveOffset()
	{
		return archiveOffset;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * @return the path
	 */
	public String getPath()
	{
		return path;
	}
}

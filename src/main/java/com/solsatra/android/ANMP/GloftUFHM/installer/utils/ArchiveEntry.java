package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

/**
 * Plain holder for one archive entry's metadata. Nothing is checked or derived, so strings read
 * null and numbers read zero until they are set.
 */
public class ArchiveEntry
{
	private String name;
	private String path;
	private String checksum;
	
	private int version;
	private int level;
	private int flags;
	private int method;
	
	/**
	 * size is a long, unlike the int fields, so values above Integer.MAX_VALUE fit.
	 */
	private long size;

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(int version)
	{
		this.version = version;
	}

	/**
	 * @return the version
	 */
	public int getVersion()
	{
		return version;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(long size)
	{
		this.size = size;
	}

	/**
	 * @return the size
	 */
	public long getSize()
	{
		return size;
	}

	/**
	 * @param checksum
	 *            the checksum to set
	 */
	public void setChecksum(String checksum)
	{
		this.checksum = checksum;
	}

	/**
	 * @return the checksum
	 */
	public String getChecksum()
	{
		return checksum;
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
	 * @param flags
	 *            the flags to set
	 */
	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	/**
	 * @return the flags
	 */
	public int getFlags()
	{
		return flags;
	}

	/**
	 * @param method
	 *            the method to set
	 */
	public void setMethod(int method)
	{
		this.method = method;
	}

	/**
	 * @return the method
	 */
	public int getMethod()
	{
		return method;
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

/*
 * Holds one named on/off setting; a new item starts enabled with an empty name, so an unnamed
 * entry counts as enabled.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

class SettingItem
{
	private String name;
	private boolean enabled;
	
	public void setName(String value)
	{
		name = value;
	}
	
	public void setEnabled(boolean value)
	{
		enabled = value;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public String getName()
	{
		return name;
	}
	
	public SettingItem()
	{
		enabled = true;
		name = "";
	}
}

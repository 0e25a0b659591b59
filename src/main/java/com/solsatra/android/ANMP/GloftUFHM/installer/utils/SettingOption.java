package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

/**
 * One option of gi_settings; an empty option applies to every option of its name.
 */
class SettingOption
{
	String name = "";
	String option = "";
	boolean enabled = true;
	boolean visible = true;
	boolean locked = false;
	boolean shown = true;

	String getName()
	{
		return name;
	}

	String getOption()
	{
		return option;
	}

	boolean isEnabled()
	{
		return enabled;
	}

	boolean isVisible()
	{
		return visible;
	}

	boolean isLocked()
	{
		return locked;
	}

	boolean isShown()
	{
		return shown;
	}
}

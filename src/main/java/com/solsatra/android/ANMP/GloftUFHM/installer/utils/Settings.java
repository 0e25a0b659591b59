/*
 * Two lists that SettingsHandler appends to while parsing; the getters return the live lists, not
 * copies.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import java.util.ArrayList;

/**
 * The items and options read from gi_settings.
 */
class Settings
{
	private final ArrayList<SettingItem> items = new ArrayList<SettingItem>();
	private final ArrayList<SettingOption> options = new ArrayList<SettingOption>();

	ArrayList<SettingItem> getItems()
	{
		return items;
	}

	ArrayList<SettingOption> getOptions()
	{
		return options;
	}
}

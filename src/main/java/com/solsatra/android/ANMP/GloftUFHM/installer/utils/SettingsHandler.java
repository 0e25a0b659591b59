/*
 * Each item or option element is turned into an object and appended to the Settings lists in
 * document order. Other elements are ignored. A missing attribute takes its default: enabled,
 * visible and shown default to true, locked to false, and names to "".
 */
package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for gi_settings:
 * &lt;item name enabled/&gt; and &lt;option name option enabled visible locked shown/&gt;.
 */
class SettingsHandler extends DefaultHandler
{
	private final Settings settings = new Settings();

	Settings getSettings()
	{
		return settings;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		// Without namespace processing, localName can be empty, so qName gives the tag.
		String tag = (localName == null || localName.length() == 0) ? qName : localName;
		if ("item".equals(tag))
		{
			SettingItem item = new SettingItem();
			item.setName(value(attributes, "name", ""));
			item.setEnabled(flag(attributes, "enabled", true));
			settings.getItems().add(item);
		}
		else if ("option".equals(tag))
		{
			SettingOption option = new SettingOption();
			option.name = value(attributes, "name", "");
			option.option = value(attributes, "option", "");
			option.enabled = flag(attributes, "enabled", true);
			option.visible = flag(attributes, "visible", true);
			option.locked = flag(attributes, "locked", false);
			option.shown = flag(attributes, "shown", true);
			settings.getOptions().add(option);
		}
	}

	private static String value(Attributes attributes, String name, String def)
	{
		String v = attributes.getValue(name);
		// A missing attribute gives the default.
		return (v == null) ? def : v;
	}

	private static boolean flag(Attributes attributes, String name, boolean def)
	{
		String v = attributes.getValue(name);
		// Only "true", in any case, gives true, so a present value such as "yes" or "1" gives
		// false and not the default.
		return (v == null) ? def : Boolean.parseBoolean(v);
	}
}

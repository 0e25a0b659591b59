/*
 * Reads the raw XML resource gi_settings through a SAX reader whose content handler collects
 * setting items and options, then answers lookups against what it collected. The constructor wires
 * the parser to that single handler, and loadSettings must run before any lookup, because each
 * lookup reads the parsed settings directly. Names and options match case-insensitively. When
 * nothing matches, each lookup falls back to the entry named "default", and "default" itself falls
 * back to false.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import android.content.Context;

import com.solsatra.android.ANMP.GloftUFHM.R;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SettingsLoader 
{
	private SAXParserFactory saxFactory;
	private SAXParser saxParser;
	private XMLReader  xmlReader;
	private SettingsHandler settingsHandler;
	private Settings settings = null;
	
	/**
	 * If the resource cannot be opened, settings keeps its previous value; parse errors are caught
	 * inside parseSource, so settings still takes whatever the handler gathered before the error.
	 */
	public void loadSettings(Context ctx)
	{
		try (InputStream in = ctx.getResources().openRawResource(R.raw.gi_settings))
		{
			parseSource(new InputSource(in));
			settings = settingsHandler.getSettings();
		}
		catch (Exception e) {}
	}
	
	/**
	 * Every later parse fills this one handler, so loadSettings reads its results from the same
	 * object.
	 */
	public SettingsLoader()
	{
		try
		{
			saxFactory = SAXParserFactory.newInstance();
			saxParser = saxFactory.newSAXParser();

			xmlReader = saxParser.getXMLReader();
			settingsHandler = new SettingsHandler();

			xmlReader.setContentHandler(settingsHandler);
		}
		catch (Exception e) {}
	}
	
	private void parseSource(InputSource source)
	{
		try
		{
			xmlReader.parse(source);
		}
		catch (Exception e) {}
	}
	
	public boolean isEnabled(String name)
	{
		if (name == null)
		{
			name = "";
		}
		
		ArrayList<SettingItem> items = settings.getItems();
		
		// The "default" check ends the recursion: "default" resolves to false when it has no entry
		// of its own. Example: items {default=true, sound=false} give isEnabled("music") true and
		// isEnabled("sound") false.
		boolean enabled = (name.equals("default") ? false : isEnabled("default"));
		
		// The first matching entry wins.
		for (int i = 0; i < items.size(); i++)
		{
			SettingItem item = items.get(i);
			
			if (item.getName().equalsIgnoreCase(name))
			{
				enabled = item.isEnabled();
				break;
			}
		}
		return enabled;
	}
	
	public boolean isOptionEnabled(String name, String option)
	{
		if (name == null)
		{
			name = "";
		}
		
		if (option == null)
		{
			option = "";
		}
		
		ArrayList<SettingOption> options = settings.getOptions();
		
		// An entry matching both name and option ends the search; before that, each name-only
		// entry (empty option) sets the value, so a later one overrides an earlier one. Example:
		// entries (net,"",true),(net,wifi,false) give "wifi" false and "3g" true.
		boolean enabled = (name.equals("default") ? false : isOptionEnabled("default", null));
		
		for (int i = 0; i < options.size(); i++)
		{
			SettingOption item = options.get(i);
			
			if (item.getName().equalsIgnoreCase(name) && item.getOption().equalsIgnoreCase(option))
			{
				enabled = item.isEnabled();
				break;
			}
			else if (item.getName().equalsIgnoreCase(name) && item.getOption().length() == 0)
			{
				enabled = item.isEnabled();
			}
		}
		return enabled;
	}

	public boolean isOptionVisible(String name, String option)
	{
		if (name == null)
		{
			name = "";
		}
		
		if (option == null)
		{
			option = "";
		}
		
		ArrayList<SettingOption> options = settings.getOptions();
		
		// Same resolution as isOptionEnabled, reading the visible flag.
		boolean visible = (name.equals("default") ? false : isOptionVisible("default", null));
		
		for (int i = 0; i < options.size(); i++)
		{
			SettingOption item = options.get(i);
			
			if (item.getName().equalsIgnoreCase(name) && item.getOption().equalsIgnoreCase(option))
			{
				visible = item.isVisible();
				break;
			}
			else if (item.getName().equalsIgnoreCase(name) && item.getOption().length() == 0)
			{
				visible = item.isVisible();
			}
		}
		return visible;
	}
	
	public boolean isOptionLocked(String name, String option)
	{
		if (name == null)
		{
			name = "";
		}
		
		if (option == null)
		{
			option = "";
		}
		
		ArrayList<SettingOption> options = settings.getOptions();
		
		// Same resolution as isOptionEnabled, reading the locked flag.
		boolean locked = (name.equals("default") ? false : isOptionLocked("default", null));
		
		for (int i = 0; i < options.size(); i++)
		{
			SettingOption item = options.get(i);
			
			if (item.getName().equalsIgnoreCase(name) && item.getOption().equalsIgnoreCase(option))
			{
				locked = item.isLocked();
				break;
			}
			else if (item.getName().equalsIgnoreCase(name) && item.getOption().length() == 0)
			{
				locked = item.isLocked();
			}
		}
		return locked;
	}
	
	public boolean isOptionShown(String name, String option)
	{
		if (name == null)
		{
			name = "";
		}
		
		if (option == null)
		{
			option = "";
		}
		
		ArrayList<SettingOption> options = settings.getOptions();
		
		// Same resolution as isOptionEnabled, reading the shown flag.
		boolean shown = (name.equals("default") ? false : isOptionShown("default", null));
		
		for (int i = 0; i < options.size(); i++)
		{
			SettingOption item = options.get(i);
			
			if (item.getName().equalsIgnoreCase(name) && item.getOption().equalsIgnoreCase(option))
			{
				shown = item.isShown();
				break;
			}
			else if (item.getName().equalsIgnoreCase(name) && item.getOption().length() == 0)
			{
				shown = item.isShown();
			}
		}
		return shown;
	}
}

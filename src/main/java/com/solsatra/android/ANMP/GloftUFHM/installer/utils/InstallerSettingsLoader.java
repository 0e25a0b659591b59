package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

/**
 * The gi_settings loader of GameInstaller.
 */
public class InstallerSettingsLoader extends SettingsLoader
{
}

package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

/**
 * The name GameInstaller gives the gi_settings loader.
 */
public class NetworkMonitor extends SettingsLoader
{
}

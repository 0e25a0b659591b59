/*
 * Sets the installer's ProgressBar01 from the installer's counters, and does nothing when the
 * current layout has no such bar.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer;

import android.widget.ProgressBar;

import com.solsatra.android.ANMP.GloftUFHM.R;

/**
 * Moves the progress bar: kilobytes while downloading, files while verifying.
 */
class ProgressRefresher implements Runnable
{
	private final GameInstaller installer;

	ProgressRefresher(GameInstaller installer)
	{
		this.installer = installer;
	}

	public void run()
	{
		ProgressBar bar = (ProgressBar) installer.findViewById(R.id.ProgressBar01);
		if (bar == null)
		{
			return;
		}
		if (installer.phase == 20)
		{
			// In phase 20 the scale is the number of pack entries, or 0 before they are parsed.
			bar.setMax(installer.packEntries == null ? 0 : installer.packEntries.size());
			bar.setProgress(installer.downloadedKb);
		}
		else
		{
			// Kilobytes, plus 1 so the maximum stays above zero. For example, 5000 bytes gives
			// 5000/1024 + 1 = 5, and 500 bytes gives 1.
			bar.setMax(installer.totalDownloadBytes / 1024 + 1);
			// Bytes already present count toward progress. For example, 2048 present bytes and 3
			// downloaded kilobytes show 2 + 3 = 5.
			bar.setProgress(installer.alreadyPresentBytes / 1024 + installer.downloadedKb);
		}
	}
}

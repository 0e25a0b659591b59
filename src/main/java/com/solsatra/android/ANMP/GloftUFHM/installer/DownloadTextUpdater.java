/*
 * A Runnable, for the UI thread, that puts the given text into the tx_downloading view.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer;

import android.widget.TextView;

import com.solsatra.android.ANMP.GloftUFHM.R;

/**
 * Shows the "downloaded of total" text.
 */
class DownloadTextUpdater implements Runnable
{
	private final GameInstaller installer;
	private final String text;

	DownloadTextUpdater(GameInstaller installer, String text)
	{
		this.installer = installer;
		this.text = text;
	}

	public void run()
	{
		TextView view = (TextView) installer.findViewById(R.id.tx_downloading);
		// Layouts without a tx_downloading view are skipped.
		if (view != null)
		{
			view.setText(text);
		}
	}
}

/*
 * A Runnable, for the UI thread, that shows or hides the spinner view with the given id, when the
 * current layout has it.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer;

import android.view.View;

/**
 * Shows or hides the waiting spinner of the current screen.
 */
class WaitingBarUpdater implements Runnable
{
	private final GameInstaller installer;
	private final int viewId;
	private final boolean show;

	WaitingBarUpdater(GameInstaller installer, int viewId, boolean show)
	{
		this.installer = installer;
		this.viewId = viewId;
		this.show = show;
	}

	public void run()
	{
		View view = installer.findViewById(viewId);
		if (view != null)
		{
			// GONE rather than INVISIBLE, so a hidden spinner takes no space.
			view.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}

/*
 * A Runnable, for the UI thread, that sets one view of the installer to visible or gone.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer;

import android.view.View;

/**
 * Shows or hides a button of the current screen.
 */
class ButtonStateUpdater implements Runnable
{
	private final GameInstaller installer;
	private final int viewId;
	private final boolean visible;

	ButtonStateUpdater(GameInstaller installer, int viewId, boolean visible)
	{
		this.installer = installer;
		this.viewId = viewId;
		this.visible = visible;
	}

	public void run()
	{
		View view = installer.findViewById(viewId);
		// The current layout may lack this id, and then nothing happens.
		if (view != null)
		{
			// GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}

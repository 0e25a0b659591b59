/*
 * Routes a click to the installer by the view's resource id.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer;

import android.view.View;

/**
 * Hands every installer button press to GameInstaller.onButtonClicked.
 */
class ButtonClickListener implements View.OnClickListener
{
	private final GameInstaller installer;

	ButtonClickListener(GameInstaller installer)
	{
		this.installer = installer;
	}

	public void onClick(View v)
	{
		installer.onButtonClicked(v.getId());
	}
}

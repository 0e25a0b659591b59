/*
 * Unless UNO.flurryAdState is 2, hides and disables the skip and click buttons and hides the ad
 * layout. The state is reset to -1 in every case.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;

final class HideFlurryAdViewsTask implements Runnable {
	public void run() {
		if (UNO.flurryAdState != 2) {
			UNO.skipButton.setVisibility(View.INVISIBLE);
			UNO.skipButton.setClickable(false);
			UNO.clickButton.setVisibility(View.INVISIBLE);
			UNO.clickButton.setClickable(false);
			UNO.flurryAdLayout.setVisibility(View.INVISIBLE);
		}

		UNO.flurryAdState = -1;
	}
}

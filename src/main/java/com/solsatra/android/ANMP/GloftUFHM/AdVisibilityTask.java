/*
 * Shows or hides owner.inMobiView according to showAd. When showing, a view that was GONE first
 * loads a new ad. Padding then uses the landscape top and bottom values in landscape unless
 * UNO.useDefaultPadding is set. Any exception is swallowed.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.res.Configuration;
import android.view.View;

class AdVisibilityTask implements Runnable {
	final UNO owner;

	final boolean showAd;

	AdVisibilityTask(UNO gameActivity, boolean show) {
		owner = gameActivity;
		showAd = show;
	}

	public void run() {
		try {
			if (showAd) {
				if (owner.inMobiView.getVisibility() == View.GONE)
					owner.inMobiView.loadNewAd();

				if (UNO.orientation == Configuration.ORIENTATION_LANDSCAPE && !UNO.useDefaultPadding)
					owner.inMobiView.setPadding(UNO.inMobiPaddingLeft, UNO.inMobiPaddingTopLandscape, UNO.inMobiPaddingRight, UNO.inMobiPaddingBottomLandscape);
				else
					owner.inMobiView.setPadding(UNO.inMobiPaddingLeft, UNO.inMobiPaddingTop, UNO.inMobiPaddingRight, UNO.inMobiPaddingBottom);

				owner.inMobiView.setVisibility(View.VISIBLE);
			} else {
				owner.inMobiView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}
}

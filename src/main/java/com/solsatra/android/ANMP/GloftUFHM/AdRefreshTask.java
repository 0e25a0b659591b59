/*
 * Keeps UNO.adView in step with a 20-second reload timer and the showAd flag. AdRefreshTimerTask
 * only raises UNO.adReloadDue, and this task consumes that flag, issues a fresh AdRequest, applies
 * padding for the current orientation and shows the view. If showAd is false and the view is not
 * refreshing, the view is hidden and the timer is cancelled, so the next show starts a new timer.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.res.Configuration;
import android.view.View;

import com.google.ads.AdRequest;

import java.util.Timer;

class AdRefreshTask implements Runnable {
	final UNO owner;

	final boolean showAd;

	AdRefreshTask(UNO gameActivity, boolean show) {
		owner = gameActivity;
		showAd = show;
	}

	public void run() {
		try {

			// Clearing the flag before loading means each timer tick causes at most one reload
			// here.
			if (UNO.adReloadDue) {
				UNO.adReloadDue = false;

				// The timer is created lazily with zero delay and a 20000 ms period, and the null
				// check stops a second timer from being scheduled while one exists.
				if (owner.adTimer == null) {
					owner.adTimer = new Timer();
					owner.adTimer.schedule(new AdRefreshTimerTask(owner), 0, 20 * 1000);
				}

				owner.adRequest = new AdRequest();

				UNO.adView.loadAd(owner.adRequest);

				// In landscape, the landscape top padding is used unless useDefaultPadding
				// is set.
				if (UNO.orientation == Configuration.ORIENTATION_LANDSCAPE && !UNO.useDefaultPadding)
					UNO.adView.setPadding(UNO.adPaddingLeft, UNO.adPaddingTopLandscape, UNO.adPaddingRight, UNO.adPaddingBottom);
				else
					UNO.adView.setPadding(UNO.adPaddingLeft, UNO.adPaddingTop, UNO.adPaddingRight, UNO.adPaddingBottom);

				UNO.adView.setVisibility(View.VISIBLE);
			}

			// A view that is already refreshing gets a new request whatever showAd says, so this
			// branch takes priority over hiding.
			if (UNO.adView.isRefreshing()) {
				owner.adRequest = new AdRequest();

				UNO.adView.loadAd(owner.adRequest);

				if (UNO.orientation == Configuration.ORIENTATION_LANDSCAPE && !UNO.useDefaultPadding)
					UNO.adView.setPadding(UNO.adPaddingLeft, UNO.adPaddingTopLandscape, UNO.adPaddingRight, UNO.adPaddingBottom);
				else
					UNO.adView.setPadding(UNO.adPaddingLeft, UNO.adPaddingTop, UNO.adPaddingRight, UNO.adPaddingBottom);

				UNO.adView.setVisibility(View.VISIBLE);
			} else if (showAd) {
				// Only a GONE view gets a new ad. An already visible view keeps its ad and just
				// has its padding and visibility reapplied.
				if (UNO.adView.getVisibility() == View.GONE) {
					owner.adRequest = new AdRequest();

					UNO.adView.loadAd(owner.adRequest);

					if (owner.adTimer == null) {

						owner.adTimer = new Timer();
						owner.adTimer.schedule(new AdRefreshTimerTask(owner), 0, 20 * 1000);
					}
				}

				if (UNO.orientation == Configuration.ORIENTATION_LANDSCAPE && !UNO.useDefaultPadding)
					UNO.adView.setPadding(UNO.adPaddingLeft, UNO.adPaddingTopLandscape, UNO.adPaddingRight, UNO.adPaddingBottom);
				else
					UNO.adView.setPadding(UNO.adPaddingLeft, UNO.adPaddingTop, UNO.adPaddingRight, UNO.adPaddingBottom);

				UNO.adView.setVisibility(View.VISIBLE);
			} else {

				UNO.adView.setVisibility(View.GONE);

				// Nulling the field after cancel lets the lazy creation above schedule a fresh
				// timer the next time the ad is shown.
				if (owner.adTimer != null) {
					owner.adTimer.cancel();
					owner.adTimer = null;
				}
			}
		} catch (Exception e) {
		}
	}
}

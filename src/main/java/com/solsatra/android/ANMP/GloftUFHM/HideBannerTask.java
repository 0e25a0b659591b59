/*
 * Hides UNO.bannerView and raises UNO.pickNewOffer, so PickRandomOfferTask chooses a new random
 * offer on its next run.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;

final class HideBannerTask implements Runnable {
	public void run() {
		UNO.bannerView.setVisibility(View.INVISIBLE);

		if (!UNO.pickNewOffer)
			UNO.pickNewOffer = true;
	}
}

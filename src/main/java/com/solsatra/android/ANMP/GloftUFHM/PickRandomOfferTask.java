/*
 * Sets UNO.currentOffer from UNO.offers. A new random index is drawn only while UNO.pickNewOffer
 * is set, so the same offer is reused until the flag is raised again.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import com.flurry.android.Offer;

import java.util.Random;

final class PickRandomOfferTask implements Runnable {
	public void run() {
		try {
			if (UNO.pickNewOffer) {
				// nextInt throws on an empty list, and the catch then leaves currentOffer
				// unchanged.
				UNO.offerIndex = new Random().nextInt(UNO.offers.size());
				UNO.pickNewOffer = false;
			}

			UNO.currentOffer = (Offer) UNO.offers.get(UNO.offerIndex);
			UNO.currentOffer.getId();
		} catch (Exception e) {
		}
	}
}

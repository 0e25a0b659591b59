/*
 * Accepts UNO.currentOffer through UNO.appCircle when UNO.bIsNetworkOK is not 0, otherwise shows a
 * toast; any exception is swallowed.
 */
package com.solsatra.android.ANMP.GloftUFHM;

final class AcceptOfferTask implements Runnable {
	public void run() {
		try {
			if (UNO.bIsNetworkOK() == 0)
				UNO.showToast("WIFI is not available!");
			else {
				UNO.appCircle.acceptOffer(UNO.context, UNO.currentOffer.getId());
			}
		} catch (Exception e) {
		}
	}
}

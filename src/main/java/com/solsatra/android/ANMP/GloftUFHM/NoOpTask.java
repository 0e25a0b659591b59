/*
 * Runnable whose run method has an empty body and changes no state.
 */
package com.solsatra.android.ANMP.GloftUFHM;

final class NoOpTask implements Runnable {
	public void run() {
	}
}

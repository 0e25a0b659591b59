/*
 * Compares the stored timestamp with a fresh one to set UNO.flurryTimeChanged, then copies the
 * result of UNO.CheckAdsEnable into UNO.adsEnabled as 1 or 0.
 */
package com.solsatra.android.ANMP.GloftUFHM;

class FlurryTimeCheckTask implements Runnable {
	final UNO owner;

	FlurryTimeCheckTask(UNO gameActivity) {
		owner = gameActivity;
	}

	public void run() {

		String last_time_text = "";
		long last_time = 0;
		long new_time = 0;

		// The old value must be read before SaveFlurryTime overwrites the file, and the file is
		// then read again so the comparison uses what was written.
		last_time_text = UNO.LoadFlurryTime("/data/data/com.solsatra.android.ANMP.GloftUFHM/Flurrytime.bin");
		UNO.SaveFlurryTime("/data/data/com.solsatra.android.ANMP.GloftUFHM/Flurrytime.bin", UNO.GetFlurryTimestamp());
		String temp_time_text = UNO.LoadFlurryTime("/data/data/com.solsatra.android.ANMP.GloftUFHM/Flurrytime.bin");

		// The flag keeps its previous value when either read is null or empty, or when the re-read
		// text is "0".
		if (last_time_text != null && !last_time_text.isEmpty() && temp_time_text != null && !temp_time_text.isEmpty()) {
			if (!temp_time_text.equals("0")) {
				last_time = Long.parseLong(last_time_text);
				new_time = Long.parseLong(temp_time_text);

				// For example, a stored value of 100 and a new value of 150 give 1, while an equal
				// or smaller new value gives 0.
				if (new_time > last_time) {
					UNO.flurryTimeChanged = 1;
					System.out.println("Not same Not same Not same Not same Not same Not same Not same ");
				} else {
					UNO.flurryTimeChanged = 0;
					System.out.println("same same same same same same same same same same same same same ");
				}
			}
		}

		if (UNO.CheckAdsEnable() == 1) {
			UNO.adsEnabled = 1;
			System.out.println("Display ADS YEsssssssssssssssssssssssssssssssssssssssssssssssssssssssss");
		} else {
			UNO.adsEnabled = 0;
			System.out.println("Display ADS Noooooooooooooooooooooooooooooooooooooooooooooooooooooo");
		}
	}
}

/*
 * Fills and shows the Flurry offer panel for UNO.currentOffer when UNO.showFlurryAds is set and
 * UNO.offers is not empty. Panel backgrounds come from loadFlurryDrawable, the offer's image bytes
 * are decoded into a drawable, and the description is shown in bold. The skip and click buttons
 * are then made visible and clickable. Any exception silently abandons the rest of the update.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.text.Html;
import android.view.View;

import com.flurry.android.AdImage;

import java.io.ByteArrayInputStream;

final class UpdateFlurryAdTask implements Runnable {
	public void run() {
		PaintDrawable textBackground;
		try {
			if (UNO.showFlurryAds && UNO.offers.size() > 0) {
				UNO.flurryAdLayout.setVisibility(View.VISIBLE);
				UNO.flurryBoxView.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_box.png"));
				UNO.flurryItemView.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_item.png"));
				UNO.flurryImageBgView.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_img_bg.png"));

				// currentOffer must already be chosen, for example by PickRandomOfferTask. If it
				// is null, the catch ends the update after the layout has already been made
				// visible.
				AdImage image = UNO.currentOffer.getImage();
				ByteArrayInputStream imageStream = new ByteArrayInputStream(image.getImageData());
				UNO.flurryImageView.setBackgroundDrawable(Drawable.createFromStream(imageStream, "src"));

				UNO.flurryDescriptionView.setText(Html.fromHtml("<b>" + UNO.currentOffer.getDescription() + "</b>"));

				textBackground = new PaintDrawable(0xFFFFFFFF);
				// For an 800x480 screen the width is 640 - 240 - 60 = 340 px and the height is 240
				// - 60 = 180 px, using integer division.
				textBackground.setIntrinsicWidth(UNO.screenWidth * 80 / 100 - UNO.screenHeight * 50 / 100 - 60);
				textBackground.setIntrinsicHeight(UNO.screenHeight * 50 / 100 - 60);
				textBackground.setCornerRadius(4);

				UNO.flurryTextBgView.setBackgroundDrawable(textBackground);
				UNO.skipButton.setVisibility(View.VISIBLE);
				UNO.skipButton.setClickable(true);
				UNO.skipButton.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_skip.png"));
				UNO.clickButton.setVisibility(View.VISIBLE);
				UNO.clickButton.setClickable(true);
				UNO.clickButton.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_click.png"));
			}
		} catch (Exception e) {

		}
	}
}

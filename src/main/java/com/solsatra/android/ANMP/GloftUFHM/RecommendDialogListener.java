/*
 * Handles the choice made in GLiveMain's dialog. Item 0 replaces the main web content with the
 * full-screen recommend layout and loads the recommend page for GLiveMain.gameId. Item 1 loads the
 * game page in the main web view.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.AbsoluteLayout;

class RecommendDialogListener implements DialogInterface.OnClickListener {
	final RecommendDialogOwner owner;

	RecommendDialogListener(RecommendDialogOwner recommendOwner) {
		owner = recommendOwner;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The flag is cleared before branching, so any choice marks the dialog as closed.
		GLiveMain.dialogShowing = false;
		if (which == 0) {
			GLiveMain.contentLayout.removeView(GLiveMain.overlayLayout);
			GLiveMain.contentLayout.removeView(GLiveMain.menuBar);
			GLiveMain.contentLayout.removeView(GLiveMain.tabBar);
			GLiveMain.contentLayout.removeView(GLiveMain.webView);
			// Full-screen params at origin 0,0, sized by GLiveMain.screenWidth and screenHeight.
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(GLiveMain.screenWidth, GLiveMain.screenHeight, 0, 0);
			GLiveMain.contentLayout.addView(GLiveMain.recommendLayout, params);
			GLiveMain.recommendShown = true;
			// Grey italic sample addresses are placed in the recipients field.
			GLiveMain.recipientsText.setText("john@example.com, alex@example.com");
			GLiveMain.recipientsText.setTextColor(0xFF7A7A7A);
			GLiveMain.recipientsText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
			GLiveMain.recommendWebView.loadUrl("http://web.example/live/games/recommend-via-mail/id/" + GLiveMain.gameId);
			GLiveMain.recommendLoading = true;
			GLiveMain.recommendActive = true;
		}
		if (which == 1)
			GLiveMain.webView.loadUrl(GLiveMain.gamePageUrl + GLiveMain.gameId);
	}
}

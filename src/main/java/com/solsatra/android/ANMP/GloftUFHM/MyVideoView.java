/*
 * Plays a video file full screen on a black background. On completion, error or skip, it marks the
 * movie as played, clears GLMediaPlayer.movieStarted, starts UNO and finishes. Several of these
 * paths can reach done, and its isFinishing check lets only the first one act.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Full-screen movie (the logo movie and the engine's movies): the file of extra video_name, with a
 * skip button unless isHideButton. When it ends, fails or is skipped, the movie counts as played
 * and the game comes back.
 */
public class MyVideoView extends Activity {
	/**
	 * Set to 1 when a movie ends, fails or is skipped, and never reset here; isVideoCompleted
	 * reports it as an int.
	 */
	static int videoCompleted = 0;
	VideoView videoView;
	Button skipButton;

	static int isVideoCompleted() {
		return videoCompleted;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundColor(0xFF000000);
		videoView = new VideoView(this);
		RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(-1, -1);
		videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(videoView, videoParams);
		// A missing isHideButton extra counts as false, so the skip button is shown by default.
		if (!getIntent().getBooleanExtra("isHideButton", false)) {
			skipButton = new Button(this);
			skipButton.setText("Skip");
			skipButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					videoView.stopPlayback();
					done();
				}
			});
			RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(-2, -2);
			skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			skipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layout.addView(skipButton, skipParams);
		}
		setContentView(layout);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				done();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				done();
				// Returning true marks the error as handled, so the player shows no error dialog
				// and does not also call onCompletion.
				return true;
			}
		});
		videoView.setVideoPath(getIntent().getStringExtra("video_name"));
		videoView.start();
	}

	void done() {
		// A second call, for example a completion arriving after a skip, returns here so UNO is
		// started only once.
		if (isFinishing())
			return;
		videoCompleted = 1;
		GLMediaPlayer.movieStarted = false;
		startActivity(new Intent(this, UNO.class));
		finish();
	}
}

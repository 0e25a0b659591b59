/*
 * Builds a full-screen social screen in code on an 800x480 design grid scaled to the display. It
 * loads pages from BASE_URL into web views, and the pages call back through a JavaScript bridge
 * named "GLive". handleMenuAction decides what the main area shows: a page load, the compose
 * screen swapped in for the title bar, menu and page, the recommend dialog, or finishing the
 * activity. The back key unwinds these in order. Views and flags are static, so each onCreate
 * replaces them for every listener that reads them.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLEncoder;

/**
 * The social screen: a title bar (overlayLayout), the page web view, a menu bar of ten actions and
 * a tab bar with the inbox button, laid out for 800x480 and scaled. The inbox (message list,
 * recipient, message, friend picker), the compose screen and the recommend screen replace the main
 * views while they are shown. Its views and state are static and shared with its listeners.
 */
public class GLiveMain extends Activity {
	static final String BASE_URL = "http://livewebapp.example/glive/";
	/**
	 * Menu actions 0-6 index this array; action n loads BASE_URL + pageNames[n] + "/" with the
	 * user, session and language parameters.
	 */
	static final String[] pageNames = {"home", "profile", "friends", "games", "leaderboard", "twitter", "facebook"};
	/**
	 * The Twitter and Facebook entries are null here.
	 */
	public static String[] pageTitles = {"Home", "Profile", "Friends", "Games", "Leaderboard", null, null};
	/**
	 * One label per menu button, in the same order as the listener array in onCreate; both must
	 * keep the same length because the loop indexes this array with the listener index.
	 */
	static final String[] menuLabels = {"Home", "Profile", "Friends", "Games", "Ranks", "Twitter", "Facebook", "Write", "Recommend", "Back"};

	public static boolean running = false;
	/**
	 * Written by the pages through setActionValues and sent back with every page request from
	 * handleMenuAction.
	 */
	public static String actionUser = "", actionSession = "", actionLanguage = "";
	public static AbsoluteLayout contentLayout, overlayLayout, inboxLayout, inboxListLayout, composeLayout, recommendLayout;
	public static View menuBar, tabBar, inboxIcon, notifyIcon;
	public static WebView webView, friendsWebView, recommendWebView;
	public static TextView titleView;
	public static EditText recipientField, messageField, recipientsText;
	/**
	 * inboxItemCount counts the rows already added to the inbox list and fixes where the next row
	 * goes.
	 */
	public static int inboxItemCount, inboxState, listTopMargin, listItemSpacing, screenLayoutType;
	public static int screenWidth, screenHeight;
	public static float scaleX, scaleY;
	public static boolean messageHintShown, composeShown, hasNewMessages, notifyIconAdded;
	/**
	 * The URL contains the literal token FRIEND_ID and ends with accept=. friendId holds the id of
	 * the request currently being answered.
	 */
	public static String friendReplyUrl = BASE_URL + "friends/reply/?id=FRIEND_ID&accept=";
	public static String friendId;
	public static boolean dialogShowing, recommendShown, recommendLoading, recommendActive;
	public static String gameId = "UFHM";
	public static String gamePageUrl = BASE_URL + "games/?id=";
	public static boolean showingTwitter, showingFacebook, titleChanged;
	GLiveJavaScriptInterface javaScriptInterface;

	/**
	 * Called by the pages: which page is shown, the shared action values, inbox rows, new messages
	 * and friend requests.
	 */
	public class GLiveJavaScriptInterface {
		/**
		 * Set by the page through setPage or by handleMenuAction (action + 1); TitleUpdater then
		 * runs on the UI thread with this interface.
		 */
		int pageIndex;

		@JavascriptInterface
		public void setPage(int index) {
			pageIndex = index;
			// JavaScript bridge methods run on a WebView background thread, so any view work is
			// posted with runOnUiThread.
			runOnUiThread(new TitleUpdater(this));
		}

		@JavascriptInterface
		public void setActionValues(String user, String session, String language) {
			actionUser = user;
			actionSession = session;
			actionLanguage = language;
		}

		@JavascriptInterface
		public void addInboxMessage(final String from, final String text) {
			runOnUiThread(new Runnable() {
				public void run() {
					TextView row = new TextView(GLiveMain.this);
					row.setText(from + ": " + text);
					row.setTextColor(0xFF000000);
					// Each row goes below the rows before it. With listTopMargin 10,
					// listItemSpacing 5 and scaleY 1, the third row (count 2) starts at 10 + 2 *
					// (30 + 5) = 80.
					int top = listTopMargin + inboxItemCount * ((int) (30 * scaleY) + listItemSpacing);
					inboxListLayout.addView(row, new AbsoluteLayout.LayoutParams(screenWidth - (int) (40 * scaleX), (int) (30 * scaleY), (int) (20 * scaleX), (int) (top * scaleY)));
					inboxItemCount++;
				}
			});
		}

		@JavascriptInterface
		public void newMessages(int count) {
			// Only whether any messages exist is kept; a count of 0 or less clears the flag.
			hasNewMessages = count > 0;
		}

		@JavascriptInterface
		public void friendRequest(final String id, final String name) {
			runOnUiThread(new Runnable() {
				public void run() {
					// A single pending id is kept, so a second request arriving before the first
					// is answered overwrites it.
					friendId = id;
					new FriendDialogOwner(GLiveMain.this).show(name);
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which comes at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// Scale factors from the 800x480 design size; on a 1280x720 screen scaleX is 1.6 and
		// scaleY is 1.5.
		scaleX = screenWidth / 800F;
		scaleY = screenHeight / 480F;
		// Keeps only the screen size class bits of the configuration.
		screenLayoutType = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		javaScriptInterface = new GLiveJavaScriptInterface();
		notifyIconAdded = false;
		composeShown = false;
		recommendShown = false;
		// Reset on every create because these statics outlive the activity.
		inboxState = 0;

		contentLayout = new AbsoluteLayout(this);
		contentLayout.setBackgroundColor(0xFFFFFFFF);
		overlayLayout = new AbsoluteLayout(this);
		overlayLayout.setBackgroundColor(0xFF1565C0);
		titleView = new TextView(this);
		titleView.setTextColor(0xFFFFFFFF);
		overlayLayout.addView(titleView, at(600, 40, 20, 10));
		notifyIcon = new ImageView(this);
		((ImageView) notifyIcon).setImageResource(R.drawable.inbox_new_msg_on);

		webView = newWebView();
		// Pages reach this object as window.GLive; only methods annotated with
		// @JavascriptInterface can be called from them.
		webView.addJavascriptInterface(javaScriptInterface, "GLive");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				new ConfirmDialogHost(GLiveMain.this).show("The page could not be loaded: " + description);
			}
		});

		LinearLayout menu = new LinearLayout(this);
		menu.setBackgroundColor(0xFF0D47A1);
		// Ten listeners, one for each menuLabels entry in the same order; the loop below gives
		// button i the label and listener at index i.
		View.OnClickListener[] actions = {new ActionClick0Listener(this), new ActionClick1Listener(this), new ActionClick2Listener(this),
				new ActionClick3Listener(this), new ActionClick4Listener(this), new ActionClick5Listener(this), new ActionClick6Listener(this),
				new ActionClick7Listener(this), new ActionClick8Listener(this), new ActionClickListener(this)};
		for (int i = 0; i < actions.length; i++) {
			Button button = new Button(this);
			button.setText(menuLabels[i]);
			button.setTextSize(9);
			button.setAllCaps(false);
			button.setPadding(0, 0, 0, 0);
			button.setMinimumWidth(0);
			button.setMinWidth(0);
			button.setOnClickListener(actions[i]);
			// A width of 0 with weight 1 shares the bar evenly among the buttons; a height of -1
			// matches the bar.
			menu.addView(button, new LinearLayout.LayoutParams(0, -1, 1));
		}
		menuBar = menu;

		AbsoluteLayout tabs = new AbsoluteLayout(this);
		tabs.setBackgroundColor(0xFF1565C0);
		ImageButton inboxButton = new ImageButton(this);
		inboxButton.setBackgroundResource(R.drawable.inbox_new_msg);
		inboxButton.setOnTouchListener(new InboxTouchListener(this));
		tabs.addView(inboxButton, at(45, 40, 740, 0));
		tabBar = tabs;

		// The inbox, compose and recommend layouts are built now but only added to contentLayout
		// when they are shown.
		buildInbox();
		buildCompose();
		buildRecommend();

		// Stacked top to bottom in design units: title bar 0-60, tab bar 60-100, page 100-420 and
		// menu 420-480.
		contentLayout.addView(overlayLayout, at(800, 60, 0, 0));
		contentLayout.addView(menuBar, at(800, 60, 0, 420));
		contentLayout.addView(tabBar, at(800, 40, 0, 60));
		contentLayout.addView(webView, at(800, 320, 0, 100));
		setContentView(contentLayout);
		// Loads the home page at start with whatever the action statics hold; on a first run they
		// are all empty.
		handleMenuAction(0, actionUser, actionSession, actionLanguage);
	}

	/** Design-size (800x480) bounds scaled to the screen. */
	static AbsoluteLayout.LayoutParams at(int width, int height, int x, int y) {
		// Each value is multiplied and truncated. At scales 1.6 and 1.5, at(45, 40, 740, 0) gives
		// a 72x60 view at (1184, 0).
		return new AbsoluteLayout.LayoutParams((int) (width * scaleX), (int) (height * scaleY), (int) (x * scaleX), (int) (y * scaleY));
	}

	WebView newWebView() {
		WebView view = new WebView(this);
		// JavaScript must be on for the pages' scripts and for the GLive bridge.
		view.getSettings().setJavaScriptEnabled(true);
		view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		return view;
	}

	void buildInbox() {
		inboxLayout = new AbsoluteLayout(this);
		inboxLayout.setBackgroundColor(0xFFE3F2FD);
		inboxListLayout = new AbsoluteLayout(this);
		TextView inboxTitle = new TextView(this);
		inboxTitle.setText("Inbox");
		inboxTitle.setTextColor(0xFF000000);
		inboxListLayout.addView(inboxTitle, at(200, 30, 20, 5));
		inboxIcon = new ImageView(this);
		((ImageView) inboxIcon).setImageResource(R.drawable.inbox_new_msg);
		inboxListLayout.addView(inboxIcon, at(45, 46, 750, 25));
		inboxLayout.addView(inboxListLayout, at(800, 280, 0, 0));
		recipientField = new EditText(this);
		recipientField.setHint("To");
		inboxLayout.addView(recipientField, at(520, 50, 20, 290));
		Button friendsButton = new Button(this);
		friendsButton.setText("Friends");
		friendsButton.setOnClickListener(new FriendsClickListener(this));
		inboxLayout.addView(friendsButton, at(200, 50, 560, 290));
		messageField = new EditText(this);
		messageField.setOnClickListener(new ClearTextClickListener(this));
		inboxLayout.addView(messageField, at(520, 60, 20, 350));
		Button sendButton = new Button(this);
		sendButton.setText("Send");
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// While the hint is showing, the field holds the hint text, so an empty message is
				// sent instead.
				String text = messageHintShown ? "" : messageField.getText().toString();
				// The message is sent as a GET request loaded in the main web view, with recipient
				// and text URL-encoded.
				webView.loadUrl(BASE_URL + "messages/send/?to=" + encode(recipientField.getText().toString()) + "&text=" + encode(text));
				new InfoDialogHost(GLiveMain.this).show("Message sent");
				// After each send the field goes back to the hint.
				showMessageHint();
			}
		});
		inboxLayout.addView(sendButton, at(100, 50, 560, 350));
		Button cancelButton = new Button(this);
		cancelButton.setText("Cancel");
		cancelButton.setOnClickListener(new CancelClickListener(this));
		inboxLayout.addView(cancelButton, at(100, 50, 670, 350));
		showMessageHint();

		friendsWebView = newWebView();
		friendsWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The picker page ends with glive://select/<name>: the name goes to the recipient
				if (!url.startsWith("glive://select/"))
					return false;
				recipientField.setText(url.substring("glive://select/".length()));
				contentLayout.removeView(friendsWebView);
				// After a pick, the inbox returns full screen in real pixels in place of the
				// friend picker.
				contentLayout.addView(inboxLayout, new AbsoluteLayout.LayoutParams(screenWidth, screenHeight, 0, 0));
				return true;
			}
		});
	}

	void buildCompose() {
		composeLayout = new AbsoluteLayout(this);
		composeLayout.setBackgroundColor(0xFFE3F2FD);
		TextView composeTitle = new TextView(this);
		composeTitle.setText("New message");
		composeTitle.setTextColor(0xFF000000);
		composeLayout.addView(composeTitle, at(400, 40, 20, 60));
		final EditText postField = new EditText(this);
		composeLayout.addView(postField, at(760, 200, 20, 120));
		Button postButton = new Button(this);
		postButton.setText("Post");
		postButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The post is loaded in the main web view. The field is cleared and the notice
				// shown without waiting for the page to finish.
				webView.loadUrl(BASE_URL + "wall/post/?text=" + encode(postField.getText().toString()));
				postField.setText("");
				new InfoDialogHost(GLiveMain.this).show("Message posted");
			}
		});
		composeLayout.addView(postButton, at(150, 50, 460, 350));
		Button backButton = new Button(this);
		backButton.setText("Back");
		backButton.setOnClickListener(new ReturnToMainClickListener(this));
		composeLayout.addView(backButton, at(150, 50, 620, 350));
	}

	void buildRecommend() {
		recommendLayout = new AbsoluteLayout(this);
		recommendLayout.setBackgroundColor(0xFFE3F2FD);
		recipientsText = new EditText(this);
		recommendLayout.addView(recipientsText, at(760, 50, 20, 20));
		recommendWebView = newWebView();
		recommendWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Cleared when any page in the recommend view finishes loading.
				recommendLoading = false;
			}
		});
		recommendLayout.addView(recommendWebView, at(760, 380, 20, 80));
	}

	void showMessageHint() {
		// The hint is real field text drawn in grey italics; messageHintShown tells the send
		// button to ignore it.
		messageField.setText("Write your message here");
		messageField.setTextColor(0xFF7A7A7A);
		messageField.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		messageHintShown = true;
	}

	static String encode(String text) {
		// Any exception during encoding yields the empty string.
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Menu actions 0-6 open a page, 7 the compose screen, 8 the recommend dialog, 9 back to the
	 * game, for the user, session and language the pages gave.
	 */
	public void handleMenuAction(int action, String user, String session, String language) {
		if (action <= 6) {
			// Flags the Twitter (5) and Facebook (6) pages. pageIndex is the action plus one, so
			// the home page is 1.
			showingTwitter = action == 5;
			showingFacebook = action == 6;
			webView.loadUrl(BASE_URL + pageNames[action] + "/?user=" + encode(user) + "&session=" + encode(session) + "&lang=" + encode(language));
			javaScriptInterface.pageIndex = action + 1;
			runOnUiThread(new TitleUpdater(javaScriptInterface));
		} else if (action == 7) {
			// Prevents composeLayout from being added a second time while it is already shown.
			if (composeShown)
				return;
			contentLayout.removeView(overlayLayout);
			contentLayout.removeView(menuBar);
			contentLayout.removeView(webView);
			// composeLayout fills the screen in real pixels, not design units.
			contentLayout.addView(composeLayout, new AbsoluteLayout.LayoutParams(screenWidth, screenHeight, 0, 0));
			composeShown = true;
		} else if (action == 8) {
			if (!dialogShowing)
				new RecommendDialogOwner(this).show();
		} else {
			// Action 9, and any action above 8, finishes the activity.
			finish();
		}
	}

	/** The web view shows the page again after the title changed. */
	static void updateWebView() {
		webView.invalidate();
		webView.requestFocus();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Other keys go to the default handling; BACK is always consumed and returns true.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyUp(keyCode, event);
		// Back first closes the recommend screen, then compose, then steps back through web
		// history, and only then leaves.
		if (recommendShown) {
			contentLayout.removeView(recommendLayout);
			contentLayout.addView(overlayLayout);
			contentLayout.addView(menuBar);
			contentLayout.addView(tabBar);
			contentLayout.addView(webView);
			recommendShown = false;
			recommendActive = false;
		} else if (composeShown) {
			new ReturnToMainClickListener(this).onClick(null);
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// True only between onResume and onPause, while this screen is in the foreground.
		running = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
	}
}

/*
 * Sets up the game activity: native engine init, a GL surface with its renderer, the resource and
 * media loaders, then two banner views and a hidden offer popup layered over the surface in one
 * RelativeLayout. It listens for call state and for SMS sent and delivered broadcasts, and starts
 * a rewards session; onDestroy tears all of these down. A second path serves a separate 2-D game
 * activity. There, gameCommand attaches an unstarted UNO that builds the same ad views on that
 * activity and answers string commands with int flags. Both paths write the same static fields, so
 * the latest setup decides what the helpers see.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.AppCircle;
import com.flurry.android.Offer;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdView;
import com.solsatra.android.ANMP.GloftUFHM.GLUtils.SUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.lorlato.api.KPManager;
import me.lorlato.api.KPSettings;

/**
 * The activity the installer starts once the native libraries are loaded. It hosts the engine view,
 * the two banner channels (AdMob as A, InMobi as B), the offer popup and the call, SMS and toast
 * helpers. instance, activity, context and appContext are one object under four names and are set
 * together.
 */
public class UNO extends Activity {
    /**
     * Reassigned in onResume so static helpers reach the foreground instance; onDestroy clears it
     * only if it still points here.
     */
    public static UNO instance;
    public static Activity activity;
    /**
     * attachGameAds also points this at the 2-D game activity, so showToast, bIsNetworkOK and
     * loadFlurryDrawable then use that activity.
     */
    public static Context context;
    public static Context appContext;

    static final String ADMOB_UNIT_ID = "a14e0c0b2a7c1d2";
    static final String INMOBI_APP_ID = "4028cb962b75ff06012b792fc5b20000";
    // The rewards server knows the app by this consumer; the QA settings' REWARDS_URL names the server.
    public static final String KIIP_KEY = "GloftUFHM";
    public static final String KIIP_SECRET = "ufhm-rewards-secret";
    public static final String KIIP_LEADERBOARD = "score";

    // Banner channels: state 0 shows AdMob, 1 InMobi, 2 network down, 3 ads off
    public static int state = 0;
    public static boolean channelAEnabled;
    public static boolean channelBEnabled;
    /**
     * Set by the banner listeners after each load attempt and reported by the isAdMobLoadFail and
     * isInMobiLoadFail commands.
     */
    boolean adMobFailed;
    boolean inMobiFailed;

    public static AdView adView;
    AdRequest adRequest;
    Timer adTimer;
    public static boolean adReloadDue;
    IMAdView inMobiView;
    public static int orientation;
    public static boolean useDefaultPadding;
    public static int adPaddingLeft, adPaddingTop, adPaddingTopLandscape, adPaddingRight, adPaddingBottom;
    public static int inMobiPaddingLeft, inMobiPaddingTop, inMobiPaddingTopLandscape, inMobiPaddingRight, inMobiPaddingBottom, inMobiPaddingBottomLandscape;

    // Offer popup
    public static AppCircle appCircle;
    public static Offer currentOffer;
    /**
     * Read from appCircle when the views are built and again on NotifyFlurry; its size gives the
     * NotifyPopupFlurry answer.
     */
    public static List offers;
    public static int offerIndex;
    public static boolean pickNewOffer = true;
    public static boolean showFlurryAds = true;
    public static View bannerView;
    public static RelativeLayout flurryAdLayout;
    public static View flurryBoxView, flurryItemView, flurryImageBgView, flurryImageView, flurryTextBgView;
    public static TextView flurryDescriptionView;
    public static ImageButton skipButton, clickButton;
    /**
     * -1 when no popup button has been released; gameCommand resets it to -1 after
     * SetBackFromFlurry.
     */
    public static int buttonState = -1;
    /**
     * Becomes 2 on SetNotifyFS, and GetNotifyFS reports whether it is 2.
     */
    public static int flurryAdState = -1;
    public static int adsEnabled = 1;
    /**
     * Non-zero means the stored time moved on; CheckAdsEnable turns this into 1 or 0.
     */
    public static int flurryTimeChanged = 1;

    public static int screenWidth, screenHeight;
    public static boolean resumeAfterCall;
    public static int lastCallState;
    public static int smsSentResult, smsDeliveredResult;
    public static int toastIndex;
    public static String[] toastErrors = {"No network connection", "The message could not be sent"};
    public static String[] toastMessages = {"Sending message...", "Message sent"};

    GameGLSurfaceView glView;
    GameRenderer renderer;
    RelativeLayout layout;
    CallStateListener callStateListener;
    SmsSentReceiver smsSentReceiver;
    SmsDeliveredReceiver smsDeliveredReceiver;
    KPManager kiip;
    final ArrayList queuedRewards = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four statics are set before anything below that reads them.
        instance = this;
        activity = this;
        context = this;
        appContext = getApplicationContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        orientation = getResources().getConfiguration().orientation;

        // The renderer sets the context that GLResLoader and GLMediaPlayer read
        GameGLSurfaceView.nativeInit();
        renderer = new GameRenderer(this);
        glView = new GameGLSurfaceView(this);
        glView.setRenderer(renderer);
        GLResLoader.init();
        GLMediaPlayer.init();
        GameRenderer.Wifi_Lock();

        layout = new RelativeLayout(this);
        // The GL view is added first so the banners and popup added by initAdViews draw above it.
        layout.addView(glView, new RelativeLayout.LayoutParams(-1, -1));
        initAdViews(this, layout);
        setContentView(layout);

        callStateListener = new CallStateListener(this);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        smsSentReceiver = new SmsSentReceiver(this);
        smsDeliveredReceiver = new SmsDeliveredReceiver(this);
        // Registered by action name; onDestroy unregisters both, so these calls and those must
        // stay paired.
        register(smsSentReceiver, "SMS_SENT");
        register(smsDeliveredReceiver, "SMS_DELIVERED");
        // run is called directly on this thread, not scheduled on the timer.
        new FlurryTimeCheckTask(this).run();
        // The rewards session starts here and ends in onDestroy.
        startRewards(this);
    }

    private void register(android.content.BroadcastReceiver receiver, String action) {
        // The overload with an export flag exists from API 33; older versions use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_EXPORTED);
        else
            registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * Builds both banner views and the offer popup on host, whose layout holds them over the game.
     * The 2-D game's activity uses the same views through its command bridge.
     */
    void initAdViews(Activity host, ViewGroup root) {
        // Banners are two thirds of the screen width and an eighth of its height; on 1280x720 each
        // is 853x90.
        int bannerWidth = screenWidth * 2 / 3;
        int bannerHeight = screenHeight / 8;
        adView = new AdView(host, ADMOB_UNIT_ID);
        adView.setAdListener(new AdListener() {
            public void onReceiveAd(AdView ad) {
                // Only the latest result counts: a successful load clears an earlier failure.
                adMobFailed = false;
            }

            public void onFailedToReceiveAd(AdView ad, AdRequest.ErrorCode error) {
                adMobFailed = true;
            }
        });
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Both banners are centred horizontally with no vertical rule, so they start at the top
        // edge until placeBanner moves them.
        root.addView(adView, adParams);
        channelAEnabled = true;

        inMobiView = new IMAdView(host, INMOBI_APP_ID);
        inMobiView.setIMAdListener(new InMobiAdListener(this));
        RelativeLayout.LayoutParams inMobiParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        inMobiParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(inMobiView, inMobiParams);
        channelBEnabled = true;

        appCircle = new AppCircle(host);
        offers = appCircle.getAllOffers();
        flurryAdLayout = new RelativeLayout(host);
        bannerView = flurryAdLayout;
        // The popup box is 80% of each screen side, and the square image is half the screen
        // height; on 1280x720 that gives a 1024x576 box and a 360-pixel image.
        int boxWidth = screenWidth * 80 / 100;
        int boxHeight = screenHeight * 80 / 100;
        int imageSize = screenHeight * 50 / 100;
        flurryBoxView = new View(host);
        flurryAdLayout.addView(flurryBoxView, new RelativeLayout.LayoutParams(boxWidth, boxHeight));
        flurryItemView = new View(host);
        // The inner frame is inset 10 pixels on every side of the box.
        flurryAdLayout.addView(flurryItemView, box(boxWidth - 20, boxHeight - 20, 10, 10));
        flurryImageBgView = new View(host);
        flurryAdLayout.addView(flurryImageBgView, box(imageSize, imageSize, 20, 20));
        flurryImageView = new View(host);
        flurryAdLayout.addView(flurryImageView, box(imageSize - 20, imageSize - 20, 30, 30));
        flurryTextBgView = new View(host);
        // The text area sits to the right of the image. With a 1024 box and a 360 image it starts
        // at x 400 and is 1024 - 360 - 60 = 604 wide and 300 high; the description shares these
        // bounds.
        flurryAdLayout.addView(flurryTextBgView, box(boxWidth - imageSize - 60, imageSize - 60, imageSize + 40, 20));
        flurryDescriptionView = new TextView(host);
        flurryDescriptionView.setTextColor(0xFF000000);
        flurryAdLayout.addView(flurryDescriptionView, box(boxWidth - imageSize - 60, imageSize - 60, imageSize + 40, 20));
        skipButton = new ImageButton(host);
        skipButton.setOnTouchListener(new SkipButtonTouchListener(this));
        // Each button is a third of the box wide and a fifth high, 10 pixels above the bottom. On
        // a 1024x576 box they are 341x115 at y 451, skip at x 102 and click at x 581.
        flurryAdLayout.addView(skipButton, box(boxWidth / 3, boxHeight / 5, boxWidth / 10, boxHeight - boxHeight / 5 - 10));
        clickButton = new ImageButton(host);
        clickButton.setOnTouchListener(new ClickButtonTouchListener(this));
        flurryAdLayout.addView(clickButton, box(boxWidth / 3, boxHeight / 5, boxWidth - boxWidth / 3 - boxWidth / 10, boxHeight - boxHeight / 5 - 10));
        // The popup and both its buttons start hidden.
        flurryAdLayout.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.INVISIBLE);
        clickButton.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams popupParams = new RelativeLayout.LayoutParams(boxWidth, boxHeight);
        popupParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(flurryAdLayout, popupParams);
    }

    /**
     * With no alignment rule, the margins offset each view from the popup's top-left corner.
     */
    private static RelativeLayout.LayoutParams box(int width, int height, int left, int top) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }

    @Override
    protected void onPause() {
        super.onPause();
        glView.onPause();
        // Paired with GLMediaPlayer.resume in onResume.
        GLMediaPlayer.suspend();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statics are reset here because another activity may have taken over context since
        // this one paused.
        instance = this;
        activity = this;
        context = this;
        glView.onResume();
        GLMediaPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(smsSentReceiver);
        unregisterReceiver(smsDeliveredReceiver);
        // The timer is cancelled and dropped if it was ever created.
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        glView.destroy();
        renderer.destroy();
        GLMediaPlayer.destroy();
        GLResLoader.destroy();
        // Ends the rewards session begun in onCreate; kiip is set by startRewards, which must have
        // run.
        kiip.destroy(new EndSessionListener(this));
        // Another UNO may have become instance in the meantime, so only a reference to this one is
        // cleared.
        if (instance == this)
            instance = null;
    }

    // The 2-D game's activity shows the same banners and offer popup, held for it by a UNO that is
    // never started.
    static UNO gameAds;
    /**
     * The activity whose commands gameCommand saw last; a different one triggers a fresh attach.
     */
    static Activity gameHost;
    /**
     * The current banner edge, so SetState_ commands move the views only when the edge changes.
     */
    static boolean bannersAtTop = true;

    static void attachGameAds(Activity host) {
        // Never started as an activity; it holds the banner, popup and reward state, with host as
        // the parent of its views.
        UNO ads = new UNO();
        context = host;
        appContext = host.getApplicationContext();
        Display display = host.getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        orientation = host.getResources().getConfiguration().orientation;
        ads.layout = new RelativeLayout(host);
        // The ad layout is added over host's existing content and fills it.
        host.addContentView(ads.layout, new ViewGroup.LayoutParams(-1, -1));
        ads.initAdViews(host, ads.layout);
        new FlurryTimeCheckTask(ads).run();
        ads.startRewards(host);
        // Published last, so gameCommand answers 0 until the whole setup has run.
        gameAds = ads;
    }

    /** The 2-D game's activity ends, and the rewards session that it started with it. */
    public static void detachGameAds(Activity host) {
        // Only the activity that last sent a command can detach; detaching also ends the rewards
        // session started with it.
        if (gameHost != host)
            return;
        if (gameAds != null)
            gameAds.kiip.destroy(new EndSessionListener(gameAds));
        gameHost = null;
        gameAds = null;
    }

    /**
     * The 2-D game's ad and offer commands (its checkPermission channel). Answers 0 where a command
     * has no answer.
     */
    public static int gameCommand(final Activity host, String command) {
        // A new host clears gameAds and schedules the attach on its UI thread; until that runs,
        // every command returns 0.
        if (gameHost != host) {
            gameHost = host;
            gameAds = null;
            host.runOnUiThread(new Runnable() {
                public void run() {
                    attachGameAds(host);
                }
            });
        }
        final UNO ads = gameAds;
        if (ads == null)
            return 0;
        if (command.equals("CheckFlurryAdsFlag"))
            return adsEnabled;
        if (command.equals("Show_AdMob") || command.equals("Hide_AdMob"))
            ads.setChannelA(command.startsWith("Show"));
        else if (command.equals("Show_Inmobi") || command.equals("Hide_Inmobi"))
            ads.setChannelB(command.startsWith("Show"));
        else if (command.equals("isAdMobLoadFail"))
            return ads.adMobFailed ? 1 : 0;
        else if (command.equals("isInMobiLoadFail"))
            return ads.inMobiFailed ? 1 : 0;
        else if (command.startsWith("SetState_")) {
            // In a match (state 15) the banners sit at the top, elsewhere at the bottom
            final boolean top = command.equals("SetState_15");
            // SetState_15 moves the banners to the top and any other state moves them to the
            // bottom.
            if (top != bannersAtTop) {
                bannersAtTop = top;
                host.runOnUiThread(new Runnable() {
                    public void run() {
                        // placeBanner edits the views' existing params, so both views must already
                        // sit in a RelativeLayout.
                        placeBanner(adView, top);
                        placeBanner(ads.inMobiView, top);
                    }
                });
            }
        } else if (command.startsWith("OpenBrowser")) {
            int split = command.indexOf('_');
            // The banner is the text from index 11, just after "OpenBrowser", up to the first '_',
            // and the language is everything after that '_'. For example, "OpenBrowserTop_en"
            // gives banner "Top" and lang "en".
            host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(IGPFreemiumActivity.redirectUrlPrefix + "UFHM&banner="
                    + command.substring(11, split) + "&lang=" + command.substring(split + 1))));
        } else if (command.equals("NotifyFlurry"))
            offers = appCircle.getAllOffers();
        else if (command.equals("NotifyPopupFlurry")) {
            // Both tasks are queued in order on the UI thread; the answer is taken from offers
            // now, before either task runs.
            host.runOnUiThread(new PickRandomOfferTask());
            host.runOnUiThread(new UpdateFlurryAdTask());
            return offers.size() > 0 ? 1 : 0;
        } else if (command.equals("InvisibleFlurryPopup"))
            host.runOnUiThread(new HideFlurryAdViewsTask());
        else if (command.equals("GetBackFromFlurry"))
            // skip (0) or click (2) released on its button
            return buttonState == 0 || buttonState == 2 ? 1 : 0;
        else if (command.equals("SetBackFromFlurry")) {
            if (buttonState == 2)
                host.runOnUiThread(new AcceptOfferTask());
            // Reset whichever button was released, so the next GetBackFromFlurry answers 0 until
            // another release.
            buttonState = -1;
        } else if (command.equals("SetNotifyFS"))
            flurryAdState = 2;
        else if (command.equals("GetNotifyFS"))
            return flurryAdState == 2 ? 1 : 0;
        // InitAdMob, InitInmobi and InitFlurry are done once the views are attached;
        // NotifyKiipAchievment<id> and NotifyKiipLeaderBoard go to the rewards session.
        return 0;
    }

    static void placeBanner(View banner, boolean top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The opposite rule is removed first; holding both edges would stretch the banner.
        params.removeRule(top ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(top ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
        banner.setLayoutParams(params);
    }

    /** Channel A, the AdMob banner. */
    public void setChannelA(boolean show) {
        // The banner change is posted to the UI thread, so this can be called from the game
        // thread.
        runOnUiThread(new AdRefreshTask(this, show));
    }

    /** Channel B, the InMobi banner. */
    public void setChannelB(boolean show) {
        runOnUiThread(new AdVisibilityTask(this, show));
    }

    /** 1 when a network connection is up, else 0. */
    public static int bIsNetworkOK() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Gives 0 when there is no active network or when it is not connected.
        return info != null && info.isConnected() ? 1 : 0;
    }

    public static void showToast(String text) {
        // Shown on whichever activity context currently points to.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A reward session's status line: logged and shown as a toast. */
    void showStatus(String text) {
        Log.d("UNO_KIIP", text);
        showToast(text);
    }

    /** Rewards show as a banner at the bottom, clear of the ad banners at the top. */
    KPManager.KPPosition getRewardPosition() {
        return KPManager.KPPosition.NOTIFICATION_BOTTOM_CENTER;
    }

    /** Starts a rewards session whose rewards show on host. */
    void startRewards(Activity host) {
        // REWARDS_URL from the QA settings file, or null when the file or key is missing, goes
        // into the session settings.
        kiip = new KPManager(host, new KPSettings(KIIP_KEY, KIIP_SECRET, SUtils.getOverriddenSetting(SUtils.QA_SETTINGS_FILE, "REWARDS_URL")));
        // Registered as the shared KPManager instance, so the most recent session started, by the
        // engine or the 2-D game, is the one held there.
        KPManager.setInstance(kiip);
        kiip.setContext(host);
        kiip.startSession(new StartSessionListener(this));
    }

    /**
     * The 2-D game's rewards notices, from its thread: "NotifyKiipAchievment<id>" unlocks achievement
     * id, "NotifyKiipLeaderBoard" saves score, in the rewards session of the game's activity (else of
     * the engine host). They run on the UI thread, where KPManager's Handler is; with neither they are
     * dropped.
     */
    public static void notifyKiip(final String command, final int score) {
        // The 2-D game's holder takes precedence over the engine activity.
        final UNO uno = gameAds != null ? gameAds : instance;
        if (uno == null)
            return;
        uno.runOnUiThread(new Runnable() {
            public void run() {
                if (command.equals("NotifyKiipLeaderBoard"))
                    uno.kiip.saveLeaderboard(KIIP_LEADERBOARD, score, new RewardSessionListener(uno));
                else
                    uno.kiip.unlockAchievement(command.substring("NotifyKiipAchievment".length()), new RewardSessionListener(uno));
            }
        });
    }

    /** A picture of the offer popup, from the app's assets folder flurry/. */
    static Drawable loadFlurryDrawable(String fileName) {
        try {
            // Any missing asset or decode failure returns null.
            InputStream in = context.getAssets().open("flurry/" + fileName);
            Drawable drawable = Drawable.createFromStream(in, fileName);
            in.close();
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }

    /** The text stored at path, or "" when there is none. */
    public static String LoadFlurryTime(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            byte[] data = new byte[in.available()];
            int length = in.read(data);
            in.close();
            // Reads once and trims; an empty file, a missing file or any error gives "".
            return length > 0 ? new String(data, 0, length, "UTF-8").trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static void SaveFlurryTime(String path, String value) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(value.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            // A write failure is only logged.
            Log.w("UNO", "SaveFlurryTime " + e);
        }
    }

    public static String GetFlurryTimestamp() {
        // Milliseconds since the epoch, as decimal text.
        return String.valueOf(System.currentTimeMillis());
    }

    /** Ads show while the stored Flurry time keeps moving forward. */
    public static int CheckAdsEnable() {
        return flurryTimeChanged != 0 ? 1 : 0;
    }
}

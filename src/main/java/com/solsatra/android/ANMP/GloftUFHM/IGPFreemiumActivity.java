/*
 * Shows a promotion page in a WebView, framed by a language-specific window image and a close
 * button, with the layout drawn from 800x480 design coordinates scaled to the real screen.
 * onCreate measures the display, builds the views, registers a phone state listener and takes a
 * language index from the launch intent. startIgp then fills the ad URL with device identifiers
 * and build data, loads it and adds the views to the root layout. The views, flags and scale
 * factors are static, so a single set exists across instances. returnToMain clears the running
 * flag, starts the UNO activity, finishes this one and removes the views.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftUFHM.GLUtils.SUtils;

import java.util.List;
import java.util.Locale;

public class IGPFreemiumActivity extends Activity
{

	public static native void nativeInit(); 
	public static RelativeLayout rootLayout, overlayLayout;
	public static WebView webView;
	public static RelativeLayout windowLayout;
	public static ImageButton closeButton;
	public static boolean running = false;
	public static boolean canGoBack = false;
	public static int languageIndex = 0;
	public static boolean hasFocus = false;
	public static TelephonyManager telephonyManager = null;
	static int screenWidth = 800;
	static int screenHeight = 480;
	/**
	 * Placeholders such as LANG, GAME_CODE and UDIDPHONE are swapped for real values in startIgp.
	 * VERSION appears twice, for ver and game_ver, and String.replace changes both.
	 */
	public static String adUrlTemplate = "http://ingameads.example/redir/freemium/hdfreemium.php?from=GAME_CODE&country=COUNTRY_DETECTED&lg=LANG&udid=UDIDPHONE&ver=VERSION&d=DEVICE&f=FIRMWARE&game_ver=VERSION";
	public static String adUrl = "";
	public static String signalUrl = "http://callback.example";
	public static String gameInfoUrl = "http://ingameads.example/redir/android/index.php?page=gameinformation";
	public static String redirectUrlPrefix = "http://ingameads.example/redir/?from=";
	/**
	 * This array runs parallel to languageCodes: the same index picks the loading text and the
	 * code for one language, so both need nine entries in the same order.
	 */
	public static int[] loadingStringIds = new int[] {
														R.string.IGP_LOADING_EN,
														R.string.IGP_LOADING_FR,
														R.string.IGP_LOADING_DE,
														R.string.IGP_LOADING_IT,
														R.string.IGP_LOADING_SP,
														R.string.IGP_LOADING_JP,
														R.string.IGP_LOADING_KR,
														R.string.IGP_LOADING_CN,
														R.string.IGP_LOADING_BR
	};
	public static String[] languageCodes = new String[] {
															"EN",
															"FR",
															"DE",
															"IT",
															"SP",
															"JP",
															"KR",
															"CN",
															"BR"
	};
	/**
	 * Ratios of the actual screen to the 800x480 design size, set in onCreate before startIgp
	 * reads them.
	 */
	static float scaleX, scaleY;
	static boolean enabledFlag = false;
	static int backMode = 0;
	/**
	 * Checks whether any activity can take the given URL as a view intent. If none can, it
	 * rewrites the link into a web address before starting it.
	 */
	final void openYouTube(String videoUrl){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if(list.size() == 0){
			// no app handles the youtube scheme, fall back to the web page
			videoUrl = videoUrl.replace("vnd.youtube:", "");
			videoUrl = "http://www.youtube.com/watch?v=".concat(videoUrl);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
		}
		startActivity(intent);
	}
	final void openMarket(String marketUrl){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if(list.size() == 0){
			// no app handles the market scheme, fall back to the web page
			marketUrl = marketUrl.replace("market://", "");
			marketUrl = "http://market.android.com/".concat(marketUrl);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
		}
		startActivity(intent);
	}

    public IGPFreemiumActivity()
    {
		// The activity passes itself to SUtils.setContext as soon as the object exists, before
		// onCreate runs.
		SUtils.setContext(this);
    }

    /**
     * Tries each identifier source in a fixed order and returns the first non-null result. Each
     * getter returns null instead of throwing, so if every source fails the result is null.
     */
    public String getUdid()
    {
        String deviceId = getDeviceId2();
        if(deviceId == null)
        {
            deviceId = getSerialNumber();
            if(deviceId == null)
            {
                deviceId = getSystemSerial();
                if(deviceId == null)
                {
                    deviceId = getMacAddress2();
                    if(deviceId == null)
                        deviceId = getAndroidId();
                }
            }
        }
        return deviceId;
    }

    void startIgp(final int language, final String gameCode)
    {
        Log.d("IGP FREEMIUM", "Starting igp..");
		hasFocus = true;
		languageIndex = language;
        // A null identifier is replaced by a fixed placeholder string, so the UDIDPHONE slot is
        // always filled.
        String udid = getUdid();
        if(udid == null)
            udid = "GLOFT_EMU_001";
        String locale = Locale.getDefault().getCountry();
        Log.d("IGP FREEMIUM", "device settings detected..3");
        String device = Build.MANUFACTURER + "_" + Build.MODEL;
        String firmware = Build.VERSION.RELEASE;
        Log.d("IGP FREEMIUM", "UDID = " + udid);
        Log.d("IGP FREEMIUM", "device settings detected..");
        // Each replace call swaps every occurrence of one placeholder. Afterwards all spaces are
        // removed, for example from a manufacturer or model name, so the URL has none.
        adUrl = adUrlTemplate.replace("LANG", languageCodes[languageIndex]);
        adUrl = adUrl.replace("GAME_CODE", gameCode);
        adUrl = adUrl.replace("COUNTRY_DETECTED", locale);
        adUrl = adUrl.replace("UDIDPHONE", udid);
        adUrl = adUrl.replace("DEVICE", device);
        adUrl = adUrl.replace("FIRMWARE", firmware);
        adUrl = adUrl.replace("VERSION", "1.0.6");
        adUrl = adUrl.replaceAll(" ", "");
        adUrl += "&type=GOOGLEMP";
        Log.d("IGP FREEMIUM", "adding view mWebView...");
        Log.d("IGP FREEMIUM", "SCR_W = " + screenWidth + "; SCR_H = " + screenHeight);
        Log.d("IGP FREEMIUM", "SCALE_X = " + scaleX + "; SCALE_Y = " + scaleY);
        float factorX = scaleX;
        float factorY = scaleY;
        Log.d("IGP FREEMIUM", "factor_x = " + factorX + "; factor_y = " + factorY);
        // These comparisons test references, and they match because the array entries and the
        // literals are the same interned strings. KR, CN, BR and EN all fall through to the
        // English window.
        if(languageCodes[language]=="FR")
        	windowLayout.setBackgroundResource(R.drawable.window_fr);
        else if(languageCodes[language]=="DE")
        	windowLayout.setBackgroundResource(R.drawable.window_de);
        else if(languageCodes[language]=="IT")
        	windowLayout.setBackgroundResource(R.drawable.window_it);
        else if(languageCodes[language]=="SP")
        	windowLayout.setBackgroundResource(R.drawable.window_sp);
        else if(languageCodes[language]=="JP")
        	windowLayout.setBackgroundResource(R.drawable.window_jp);
        else windowLayout.setBackgroundResource(R.drawable.window_en);
        // layout coordinates are designed for 800x480 and scaled to the screen
        RelativeLayout.LayoutParams windowParams = new RelativeLayout.LayoutParams(screenWidth - (int)(40F * factorX), screenHeight - (int)(40F * factorY));
        windowParams.setMargins(screenWidth - (int)(780F * factorX), (int)(20F * factorY), (int)(20F * factorX), screenHeight - (int)(460F * factorY));
        windowLayout.setPadding(screenWidth - (int)(780F * factorX), (int)(20F * factorY), (int)(20F * factorX), screenHeight - (int)(460F * factorY));
        rootLayout.addView(windowLayout, windowParams);
        // The URL starts loading before the WebView is attached. The WebView uses the full screen
        // size, with margins and padding that inset it inside the window frame.
        webView.loadUrl(adUrl);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        webViewParams.setMargins(screenWidth - (int)(759F * factorX), (int)(92F * factorY), (int)(39F * factorX), screenHeight - (int)(442F * factorY));
        webView.setPadding(screenWidth - (int)(759F * factorX), (int)(92F * factorY), (int)(39F * factorX), screenHeight - (int)(442F * factorY));
        rootLayout.addView(webView, webViewParams);
        closeButton.setBackgroundResource(R.drawable.close_but);
        closeButton.setOnClickListener(new CloseClickListener(this));
        // The button is 74x60 design pixels scaled. Its left margin is the screen width minus 110
        // scaled pixels, which places it near the top-right corner.
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams((int)(74F * factorX), (int)(60F * factorY));
        closeButtonParams.setMargins(screenWidth - (int)(110F * factorX), (int)(22F * factorY), (int)(6F * factorX), screenHeight - (int)(89F * factorY));
        closeButton.setPadding(screenWidth - (int)(110F * factorX), (int)(22F * factorY), (int)(6F * factorX), screenHeight - (int)(89F * factorY));
        rootLayout.addView(closeButton, closeButtonParams);
    }

    /**
     * Any exception, including the one raised when getDeviceId returns null, is caught, and the
     * method then returns null. An empty id also gives null.
     */
    public String getDeviceId2()
    {
        try
        {
            TelephonyManager telephonymanager = (TelephonyManager)getApplicationContext().getSystemService("phone");
            String deviceId = telephonymanager.getDeviceId();
            if(deviceId.length() > 0)
                return deviceId;
        }
        catch(Exception e) { }
        return null;
    }

    public String getSerialNumber()
    {
        String serial = null;
        // Build.SERIAL exists only from API level 9. On older devices the value stays null, and
        // the placeholder "unknown" is treated as null too.
        if(android.os.Build.VERSION.SDK_INT >= 9)
            serial = Build.SERIAL;
        if("unknown".equals(serial))
            serial = null;
        return serial;
    }

    public String getSystemSerial()
    {
        try
        {
            // Reads the ro.serialno system property through reflection, because SystemProperties
            // is not public API. The class object is passed as the receiver, which a static method
            // ignores.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            String serial = (String)systemProperties.getMethod("get", new Class[] {
                String.class
            }).invoke(systemProperties, new Object[] {
                "ro.serialno"
            });
            // A null result throws here and is caught. Empty or "unknown" values give null.
            if(serial.length() > 0 && !"unknown".equals(serial))
                return serial;
        }
        catch(Exception e) { }
        return null;
    }

    public String getAndroidId()
    {
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), "android_id");
        if(androidId == null || androidId.length() <= 0)
            androidId = null;
        return androidId;
    }

    public String getMacAddress2()
    {
        try
        {
            WifiInfo wifiinfo = ((WifiManager)getApplicationContext().getSystemService("wifi")).getConnectionInfo();
            String macAddress = wifiinfo.getMacAddress();
            // Removes the separators, so for example 00:11:22:33:44:55 becomes 001122334455.
            if(macAddress != null && macAddress.length() > 0)
                return macAddress.replaceAll(":", "");
        }
        catch(Exception e) { }
        return null;
    }

    public void returnToMain()
    {
        try
        {
            // Clears running before switching screens. All of this is inside one try, so if
            // startActivity or finish throws, the views stay attached.
            running = false;
            Intent intent = new Intent(this, UNO.class);
            startActivity(intent);
            finish();
            rootLayout.removeView(closeButton);
            rootLayout.removeView(webView);
            rootLayout.removeView(windowLayout);
        }
        catch(Exception e) { }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // With no UNO instance, the activity goes straight back and skips all setup, so the static
        // views are not created by this call.
        if(UNO.instance == null)
            returnToMain();
        else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            telephonyManager = (TelephonyManager)getSystemService("phone");
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            Display display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
            screenHeight = display.getHeight();
            screenWidth = display.getWidth();
            // For example, a 1280x720 display gives scaleX 1.6 and scaleY 1.5.
            scaleX = screenWidth / 800F;
            scaleY = screenHeight / 480F;
            rootLayout = new RelativeLayout(this);
            webView = new WebView(this);
            windowLayout = new RelativeLayout(this);
            closeButton = new ImageButton(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setLightTouchEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.setWebViewClient(new IgpWebViewClient(this));
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The root layout becomes the content view first, and startIgp adds its children to it
            // afterwards.
            setContentView(rootLayout);
            int language = 0;
            Intent intent=getIntent();
            // getInt returns 0 when the extras lack a "language" key. Without extras, the
            // previously stored index is reused.
            if(intent.getExtras() != null)
                language = intent.getExtras().getInt("language");
            else
                language = languageIndex;
            // Indices outside 0 to 8 fall back to 0 (English). For example, 12 becomes 0, which
            // keeps the array lookups in startIgp in range.
            if(language < 0 || language >= languageCodes.length)
                language = 0;
            startIgp(language, "UFHM");
        	running = true;
        }
    }

    private PhoneStateListener phoneStateListener = new PhoneListener(this);

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            if(telephonyManager != null)
            {
                // Registering LISTEN_NONE stops call state updates to the listener once the
                // activity is destroyed.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            telephonyManager = null;
        }
        catch(Exception e) { }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        boolean flag;
        // startTracking on the menu key's down event is what lets the framework report a long
        // press later through onKeyLongPress.
        if(keyCode == KeyEvent.KEYCODE_MENU)
        {
            keyevent.startTracking();
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent keyevent)
    {
        boolean flag;
        if(keyCode == KeyEvent.KEYCODE_MENU)
            flag = true;
        else
            flag = false;
        // The result is inverted: it returns false for the menu key and true for every other key.
        return !flag;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyevent)
    {
		boolean flag = true;
        // Back first steps back through web history when canGoBack is set; otherwise it leaves the
        // screen. It returns false, while all other keys return true.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(canGoBack)
                webView.goBack();
            else
                returnToMain();
            flag = false;
        } else
        {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
		super.onResume();
        // When backMode is 2, the whole task is sent to the background on each resume and each
        // time focus is gained.
        if(backMode == 2)
            moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean flag)
    {
        // In that case hasFocus is left unchanged. Otherwise it mirrors the window's focus.
        if(flag && backMode == 2)
            moveTaskToBack(true);
        else
            hasFocus = flag;
    }
}

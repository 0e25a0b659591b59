package me.lorlato.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import me.lorlato.sdk.cache.ResourceCache;

/**
 * <p/>
 * This is the main API Class of the Kiip integration.
 * <p/>
 * It handles a number of tasks, including:
 * <p/>
 * Authenticating with Kiip for the duration of your game.
 * <p/>
 * Displaying rewards when achievements are unlocked and leaderboard scores are saved.
 */
public final class KPManager {
	/**
	 * Set only through setInstance and cleared by destroy. getInstance returns null before the
	 * first set.
	 */
	private static KPManager instance;

	/**
	 * The activity that Kiip content is currently shown in.
	 */
	Activity activity;

	/**
	 * This string contains the metadata version of the sdk, and can be used to
	 * check the sdk version if necessary.
	 */
	public final static String VERSION_NAME = "1.0.10-1 2011-11-22";

	/**
	 * The numeric version of the sdk.
	 */
	public final static int VERSION_CODE = 11;

	/**
	 * new Handler() binds to the looper of the constructing thread, so the constructor must run on
	 * a thread that has a looper.
	 */
	final Handler handler;

	final me.lorlato.sdk.b.g session;

	final me.lorlato.sdk.b.b imageLoader;

	Map achievements;

	Map leaderboards;

	float density;

	KPViewListener viewListener;

	private ContentListener contentListener;

	private SwarmListener swarmListener;

	me.lorlato.sdk.b.a notificationManager;

	/**
	 * Guards only the busy test-and-set in beginSession.
	 */
	private Object lock = new Object();

	/**
	 * volatile so that reads outside the lock see the latest value. This class sets it but never
	 * clears it.
	 */
	volatile boolean busy = false;

	private final Context appContext;

	/**
	 * One forwarder serves every notification manager this instance creates.
	 */
	private me.lorlato.sdk.b.a$a notificationCallback = new ViewEventForwarder(this);

	private int notificationResource = -1;

	/**
	 * Creates a new KPManager with the given context and settings.
	 * The application context of the given context is kept.
	 *
	 * @param context  the current application context
	 * @param settings the settings collection
	 */
	public KPManager(Context context, KPSettings settings) {
		appContext = context.getApplicationContext();
		handler = new Handler();
		session = new me.lorlato.sdk.b.g(context, settings).setUserAgent(buildUserAgent(context));
		imageLoader = new me.lorlato.sdk.b.b();
		achievements = new HashMap();
		leaderboards = new HashMap();
		density = context.getResources().getDisplayMetrics().density;
		ResourceCache.setInstance(new me.lorlato.sdk.k.a(context, "kiip"));
	}

	/**
	 * Builds "Android <release>; <locale>; <model>/<device>; <package> <versionCode>
	 * <versionName>; " followed by sdkVersion. Example: release 4.0, locale en_US and version 3
	 * "1.2" give "Android 4.0; en_US; M/D; pkg 3 1.2; ". If the package lookup fails, versionCode
	 * stays -1 and the version name stays empty.
	 */
	private static final String buildUserAgent(Context context) {
		int versionCode;
		String packageName, releaseVersion, locale;
		String applicationVersion, sdkVersion = "Kiip/Java " + KPManager.VERSION_CODE + " " + KPManager.VERSION_NAME;

		releaseVersion = "Android " + Build.VERSION.RELEASE;
		locale = "; " + java.util.Locale.getDefault().toString() + "; ";
		String model = Build.MODEL + "/" + Build.DEVICE + "; ";
		packageName = "";
		versionCode = -1;
		applicationVersion = "";

		try {
			packageName = context.getPackageName();
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			applicationVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException nnfe) {
		}

		return (releaseVersion + locale + model + packageName + " " + versionCode + " " +
				applicationVersion + "; " + sdkVersion);
	}

	/**
	 * busy is tested and set under the lock, so only one of several concurrent calls proceeds.
	 * While busy is set, every call returns at once. A session request goes out only when no token
	 * is held.
	 */
	private KPManager beginSession(KPRequestListener listener, String... features) {
		synchronized (lock) {
			if (busy) {
				return this;
			} else {
				busy = true;
			}

		}

		SessionResponseHandler callback = null;
		if (!isAuthenticated()) {
			callback = new SessionResponseHandler(this, listener);
			session.startSession(callback, features);
		}
		return this;
	}

	/**
	 * Requests the notification layout; its background image and layout
	 * are cached once loaded.
	 */
	final void requestNotificationLayout() {
		LayoutCallback callback = new LayoutCallback(this);
		session.requestNotificationLayout(callback);
	}

	/**
	 * Returns the singleton instance of the Kiip class.
	 *
	 * @return the KPManager instance
	 */
	public static KPManager getInstance() {
		return instance;
	}

	/**
	 * Sets singleton of the KPManager class
	 *
	 * @param kpManager the Kiip object
	 */
	public static void setInstance(KPManager kpManager) {
		instance = kpManager;
	}

	/**
	 * When you no longer need to use an instance of the object, call destroy to
	 * end the session and clean up internal state.
	 *
	 * @param listener an implementation of the KPRequestListener interface
	 */
	public final void destroy(KPRequestListener listener) {
		// Requires setContext to have run, since notificationManager is only created there.
		// endSession runs first, while the token is still present.
		endSession(listener);
		notificationManager.stop();
		activity = null;
		instance = null;
	}

	/**
	 * Ends the session if one exists. The session token is cleared right away
	 * and the listener, if any, is notified of the result.
	 *
	 * @param listener an implementation of the KPRequestListener interface
	 */
	public final void endSession(KPRequestListener listener) {
		// With a null listener the end request is still sent, with a null callback.
		EndSessionCallback callback = null;
		if (isAuthenticated()) {
			if (listener != null) {
				callback = new EndSessionCallback(this, listener);
			}
			session.endSession(callback);
			session.sessionToken = null;
		}
	}

	/**
	 * Requests the active promos. The listener receives a list of maps holding
	 * the id, url, title, message and notification_url of each promo.
	 *
	 * @param listener an implementation of the KPRequestListener interface
	 */
	public final void getActivePromos(KPRequestListener listener) {
		// Without a token nothing is sent and the listener is never called. With a null listener
		// the request is still sent, with a null callback.
		PromosCallback callback = null;
		if (isAuthenticated()) {
			if (listener != null) {
				callback = new PromosCallback(this, listener);
			}
			session.getActivePromos(callback);
		}
	}

	/**
	 * Returns the notification resource id set by setNotificationResource,
	 * or -1 if none was set.
	 *
	 * @return the resource id
	 */
	public final int getNotificationResource() {
		return notificationResource;
	}

	/**
	 * Returns a flag designating if Kiip holds a session token.
	 *
	 * @return a flag designating if Kiip is authenticated
	 */
	public final boolean isAuthenticated() {
		return session.sessionToken != null;
	}

	/**
	 * Checks if the active network is connected.
	 *
	 * @return a boolean indicating if there is an Internet connection
	 */
	public final boolean isNetworkConnected() {
		// Needs the ACCESS_NETWORK_STATE permission. When there is no active network the info is
		// null, which counts as disconnected.
		ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return (info != null && info.isConnected());
	}

	/**
	 * You should call this method as the user achieves new leaderboard scores.
	 * Unknown leaderboard ids are reported to the listener as an error.
	 *
	 * @param lid      the identifier in the server
	 * @param score    the score
	 * @param listener an implementation of the KPRequestListener interface
	 * @param metadata Extras for saving the score
	 */
	public final void saveLeaderboard(String lid, int score, KPRequestListener listener, String... metadata) {
		// Without a token the listener is never called. It is called directly for an unknown id
		// (with code 0) or when board.closed is set, so it must be non-null in those cases. Otherwise
		// it is handed to LeaderboardCallback, which accepts null.
		if (isAuthenticated()) {
			Leaderboard board = (Leaderboard) leaderboards.get(lid);
			if (board == null) {
				listener.onError(0, "Invalid leaderboard_id: " + lid);
			} else if (board.closed) {
				listener.onFinished(this, null);
			} else {
				LeaderboardCallback callback = new LeaderboardCallback(this, listener);
				session.saveLeaderboard(lid, score, callback, metadata);
			}
		}
	}

	/**
	 * Sets the content listener.
	 *
	 * @param listener an implementation of the ContentListener interface
	 * @return self's instance for further editing
	 */
	public final KPManager setContentListener(KPManager.ContentListener listener) {
		contentListener = listener;
		return this;
	}

	/**
	 * Set up the specified activity for rendering. This method prepares the UI
	 * aspect of the SDK for display inside the specified activity and is
	 * necessary for the Kiip functionality to be accessible.
	 *
	 * @param activity the activity to show content in
	 */
	public final void setContext(Activity activity) {
		// A null activity throws here. Passing the same activity again does nothing. A new
		// activity resets the orientation from its configuration, which throws for any value
		// setInterfaceOrientation rejects. Only the first call creates the notification manager;
		// later calls give the existing one the new activity.
		if (!activity.equals(this.activity)) {
			this.activity = activity;
			setInterfaceOrientation(activity.getResources().getConfiguration().orientation);

			if (notificationManager == null) {
				notificationManager = new me.lorlato.sdk.b.a(activity, handler, notificationCallback);
			} else {
				notificationManager.stop();
				notificationManager.initWithActivity(activity, handler);
				notificationManager.showNext();
			}
		}
	}

	/**
	 * Set the orientation for the current device design. Kiip can support not
	 * only portrait devices, but also landscape designs. The orientation can be
	 * set like so: KPManager.getInstance().setInterfaceOrientation
	 * (Configuration.ORIENTATION_LANDSCAPE);
	 *
	 * @param orientation the device's orientation
	 */
	public final void setInterfaceOrientation(int orientation) {
		// UNDEFINED and SQUARE count as portrait. Every value other than these, PORTRAIT and
		// LANDSCAPE throws, including when the value comes from setContext.
		switch (orientation) {
			default:
				throw new RuntimeException("Invalid Orientation");
			case Configuration.ORIENTATION_UNDEFINED:
			case Configuration.ORIENTATION_PORTRAIT:
			case Configuration.ORIENTATION_SQUARE:
				session.orientation = "portrait";
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				session.orientation = "landscape";
				break;
		}
	}

	/**
	 * Register a callback object to get notified when notifications and
	 * fullscreens are shown or dismissed.
	 *
	 * @param listener an implementation of the KPViewListener interface
	 * @return self's instance for further editing
	 */
	public final KPManager setKPViewListener(KPManager.KPViewListener listener) {
		viewListener = listener;
		return this;
	}

	/**
	 * Sets the notification resource id.
	 *
	 * @param value a resource id
	 * @return self's instance for further editing
	 */
	public final KPManager setNotificationResource(int value) {
		notificationResource = value;
		return this;
	}

	/**
	 * Sets the swarm listener.
	 *
	 * @param listener an implementation of the SwarmListener interface
	 * @return self's instance for further editing
	 */
	public final KPManager setSwarmListener(KPManager.SwarmListener listener) {
		swarmListener = listener;
		return this;
	}

	/**
	 * You should declare the details for the active user of your app by calling
	 * this function when they log into your game or assume an identifiable role
	 * in your app.
	 *
	 * @param params params passed into the API
	 */
	public final void setUserInfo(Map params) {
		// Ignored when no token is held.
		if (isAuthenticated()) {
			session.setUserInfo(params);
		}
	}

	/**
	 * You should generally call setUserLocation when the session starts, and
	 * then whenever you have a subsequent location update.
	 *
	 * @param location the current geographical location
	 * @param listener an implementation of the KPRequestListener interface
	 */
	public final void setUserLocation(Location location, KPRequestListener listener) {
		SimpleResponseHandler callback = null;
		// Without a token or with a null location nothing is sent and the listener is never
		// called.
		if (isAuthenticated() && location != null) {
			callback = new SimpleResponseHandler(this, listener);
			session.setUserLocation(location, callback);
		}
	}

	/**
	 * Queues a single content resource for display in the notification UI,
	 * provided an activity is set and not finishing.
	 *
	 * @param resource a KPResource object to display
	 * @return the result of queueing the resource, or false without an activity
	 */
	public final boolean showResource(KPResource resource) {
		if (activity != null && !activity.isFinishing()) {
			return notificationManager.enqueue(resource);
		}

		return false;
	}

	/**
	 * Starts a session unless one is already being started or held.
	 *
	 * @param listener an implementation of the KPRequestListener interface
	 * @return self's instance for further editing
	 */
	public final KPManager startSession(KPRequestListener listener, String... metadata) {
		// metadata is passed on as the feature list of the session request, subject to the busy
		// rule in beginSession.
		return this.beginSession(listener, metadata);
	}

	/**
	 * You should call this method when the user completes an achievement in
	 * your game. Unknown achievement ids are reported to the listener as an error.
	 *
	 * @param afid     an identifier in the server
	 * @param listener an implementation of the KPRequestListener
	 * @param metadata Extras for unlocking an achievement
	 */
	public final void unlockAchievement(String afid, KPRequestListener listener, String... metadata) {
		// Same rules as saveLeaderboard. The listener must be non-null for an unknown id or when
		// achievement.unlocked is set, and without a token it is never called.
		if (isAuthenticated()) {
			Achievement achievement = (Achievement) achievements.get(afid);
			if (achievement == null) {
				listener.onError(0, "Invalid achievement_id: " + afid);
			} else if (achievement.unlocked) {
				listener.onFinished(this, null);
			} else {
				AchievementCallback callback = new AchievementCallback(this, listener);
				session.unlockAchievement(afid, callback, metadata);
			}
		}
	}

	/**
	 * KPRequestListener interface is used throughout the API to report the
	 * results of requests. You should do error checking inside onError, and grab the
	 * result object out of the onFinished method.
	 * <p>
	 * To define an object as a KPRequestListener, its class declaration should
	 * look like:
	 * <code>public class MyClass implements KPManager.KPRequestListener</code>
	 */
	public interface KPRequestListener {
		/**
		 * Called when a request fails.
		 *
		 * @param code    error code from server
		 * @param message error message means from server
		 */
		void onError(int code, String message);

		/**
		 * Handles the successful callbacks that the interface returns.
		 *
		 * @param kiip   the current KPMnager instance
		 * @param result the data object which is returned from the interface
		 */
		void onFinished(KPManager kiip, Object result);
	}

	/**
	 * To define an object as ContentListener, its class declaration should
	 * look like:
	 * <code>public class MyClass implements KPManager.ContentListener</code>
	 */
	public interface ContentListener {
	}

	/**
	 * To define an object as SwarmListener, its class declaration should look
	 * like:
	 * <code>public class MyClass implements KPManager.SwarmListener</code>
	 */
	public interface SwarmListener {
	}

	/**
	 * To define an object as a KPViewListener, its class declaration should
	 * look like:
	 * <code>public class MyClass implements KPManager.KPViewListener</code>
	 */
	public interface KPViewListener {
		/**
		 * Called when the fullscreen view of a resource is shown
		 *
		 * @param resource the KPResource reference
		 */
		void onFullscreenDidShow(KPResource resource);

		/**
		 * Called when the fullscreen view of a resource is dismissed
		 *
		 * @param resource the KPResource reference
		 */
		void onFullscreenDidDismiss(KPResource resource);

		/**
		 * Called when the notification of a resource is shown
		 *
		 * @param resource the KPResource reference
		 */
		void onNotificationDidShow(KPResource resource);

		/**
		 * Called when the notification of a resource is dismissed
		 *
		 * @param resource the KPResource reference
		 * @param tapped   indicates that the user has interacted with the
		 *                 current notification
		 */
		void onNotificationDidDismiss(final KPResource resource, final boolean tapped);
	}

	/**
	 * To define an object as a KPResourceListener, its class declaration
	 * should look like:
	 * <code>public class MyClass implements KPManager.KPResourceListener</code>
	 */
	public interface KPResourceListener {
		/**
		 * Called with a promo resource.
		 *
		 * @param kiip   the KPManager instance
		 * @param promos the promo resource
		 */
		public void onPromo(KPManager kiip, KPResource promos);

		/**
		 * Called with a reward resource.
		 *
		 * @param kiip      the KPManager instance
		 * @param type      the kind of reward
		 * @param reward    a KPResource object representing the reward
		 */
		public void onReward(KPManager kiip, String type, KPResource reward);
	}

	public enum KPPosition {
		NOTIFICATION_TOP_CENTER, NOTIFICATION_BOTTOM_CENTER, FULLSCREEN
	}
}

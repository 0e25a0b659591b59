/*
 * Runs a first-run installer activity: it checks which game data files are present, downloads the
 * missing ones as byte ranges of one remote pack, unzips them under DATA_PATH and then starts the
 * game activity. A worker thread started in onStart loops in run() and calls runStep with a 20 ms
 * sleep after each call. setState changes the numeric phase, resets step to -1 and posts the
 * matching layout, while runStep, runInstallStep and processUpdateCheck move step forward within a
 * phase. Button clicks, key presses and broadcast receivers run on the UI thread and also call
 * setState, so phase, step and stepFlags are shared by both threads without locking. The loop
 * stops at phase 21 or when exiting is set, then either loads native libraries and launches the
 * game or, once a store2D marker has been created, starts the alternate start activity instead.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.solsatra.android.ANMP.GloftUFHM.AlarmReceiver;
import com.solsatra.android.ANMP.GloftUFHM.R;
import com.solsatra.android.ANMP.GloftUFHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftUFHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftUFHM.GLUtils.XPlayer;
import com.solsatra.android.ANMP.GloftUFHM.GLUtils.ZipFile;
import com.solsatra.android.ANMP.GloftUFHM.installer.utils.CRC;
import com.solsatra.android.ANMP.GloftUFHM.installer.utils.HttpClient;
import com.solsatra.android.ANMP.GloftUFHM.installer.utils.SettingsLoader;
import com.solsatra.android.ANMP.GloftUFHM.installer.utils.PackEntry;
import com.solsatra.android.ANMP.GloftUFHM.installer.utils.PackInfoParser;
import com.solsatra.android.ANMP.GloftUFHM.installer.utils.Tracker;
import com.solsatra.android.ANMP.GloftUFHM.installer.utils.Tracking;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class GameInstaller extends Activity implements Runnable
{
    /**
     * Filled in onCreate from the telephony service and passed to Tracking.init.
     */
    public static TelephonyManager mDeviceInfo;
    /**
     * Sum of the archive (compressed) sizes of the entries that still need downloading, rebuilt by
     * each collectRequiredFiles call. It is an int, so totals beyond Integer.MAX_VALUE wrap.
     */
    public static int m_iRealRequiredSize;
    /**
     * Space-separated numeric codes appended by addErrorNumber under m_errorMessageLock. setState
     * moves the text into m_prevErrorMessage when it enters phase 1, 5, 14 or 31, and the hidden
     * touch dialog in onTouchEvent shows that previous text.
     */
    public static String m_errorMessage;
    public static String m_prevErrorMessage;
    /**
     * How long, in ms, a finger must stay on the hot corner before onTouchEvent opens an info
     * dialog.
     */
    static int m_delayTime;
    static Object m_errorMessageLock;
    /**
     * Set just before the game activity is started at the end of run().
     */
    public static boolean sbStarted;
    /**
     * The inverse of window focus, set in onWindowFocusChanged. run() waits in 100 ms steps while
     * it is true before starting the next activity.
     */
    public static boolean s_isPauseGame;
    /**
     * Set at the end of onCreate unless the activity hands off to the alternate start activity.
     * Cleared in onDestroy.
     */
    public static GameInstaller m_sInstance;
    public static String mPreferencesName;
    public static String m_portalCode;
    static String INSTALLER_ADS_URL;
    static String sd_folder;
    static String DATA_PATH;
    public static String LIBS_PATH;
    /**
     * Archive offset the open packStream is currently positioned at. downloadAndUnzipEntry
     * compares it with each entry's offset to decide whether the ranged request must be reopened,
     * and adds each finished entry's size to it.
     */
    static long packStreamOffset;
    /**
     * Set by onPause and cleared by onResume. While it is true, run() keeps stepping only in phase
     * 20 and in phase 12 steps 4 and 7, and updateDownloadText sends progress to a notification
     * instead of the screen.
     */
    public static boolean bIsPaused;
    /**
     * Names of .so entries that already exist with the expected size (and, when checksum
     * verification is on, a matching CRC). run() loads each one from LIBS_PATH before launching
     * the game.
     */
    static String[] sNativeLibs;
    
    AlertDialog dialog;
    WifiManager wifiManager;
    ConnectivityManager connectivityManager;
    WifiManager.WifiLock wifiLock;
    /**
     * Body of the current HTTP response. openUrlStream and openDownloadStream close and replace
     * it, and closeStreams closes it.
     */
    public DataInputStream packStream;
    public String deviceModel;
    /**
     * Sub-step inside the current phase. setState sets it to -1 and runStep turns that into 0, or
     * into 4 when phase 12 starts right after the download question. runInstallStep walks steps 2,
     * 10, 3 and 8, then 4 (entry transfer) and 9 (finish); 5 means the cancel question is shown.
     */
    public int step;
    /**
     * Step saved while the cancel question is shown, restored when the user answers no.
     */
    public int stepBeforeCancel;
    public String currentEntryName;
    /**
     * Numeric phase id. The phaseX fields list the ids, but setState and runStep compare against
     * the literal numbers.
     */
    public int phase;
    /**
     * Phase before the last setState call. runStep uses 9, 10 or 31 here to open the ranged entry
     * stream directly instead of re-reading the pack header.
     */
    public int previousPhase;
    public int spareState;
    private Device device;
    private XPlayer player;
    private PackInfoParser packInfoParser;
    private SettingsLoader settingsLoader;
    Notification notification;
    PendingIntent contentIntent;
    /**
     * Replaced with a new empty list on every showLayout call.
     */
    private ArrayList pendingViews;
    NotificationManager notificationManager;
    /**
     * Entries parsed from pack.info by loadPackInfo. It is null when parsing throws, and onCreate
     * clears it when the game is already installed.
     */
    Vector packEntries;
    /**
     * Created at the start of run() and used by updateDownloadText to print MB values with two
     * decimals.
     */
    DecimalFormat sizeFormat;
    AssetManager assets;
    HttpClient http;
    /**
     * Side length of the square hot corner used by onTouchEvent, computed once from the logo view.
     * Both values stay 0 until then.
     */
    int logoRight;
    int logoBottom;
    /**
     * Pack version from the x-gl-version header or from preferences. -1 means unknown, which
     * getVersionStatus turns into flagVersion = 1.
     */
    private int savedVersion;
    private boolean isGenericBuild;
    /**
     * True when buildDownloadUrl found a DATA_LINK override. In that case the header-only requests
     * are skipped, and step 10 pins the version to 1 and the build to non-generic.
     */
    private boolean usingDataLinkOverride;
    private final String packInfoPath;
    private boolean downloadStarted;
    int retryCount;
    private final boolean skipWifiCheck;
    private final boolean skipSpaceCheck;
    private final boolean allowDataPrompt;
    public final int phaseAlias;
    /**
     * Values for networkMode: 0 allows wifi and mobile data, 1 allows wifi only, 2 is the third
     * server mode. buildConfigString and the wifi phases branch on them.
     */
    private final int modeWifi3g;
    private final int modeWifiOnly;
    private final int modeWifiOrange;
    /**
     * Chosen by getNetworkType when phase 3 is entered. It starts at the wifi-only value.
     */
    int networkMode;
    /**
     * Set after the user is sent to the system wifi settings in wifi-only mode. onResume and phase
     * 6 then start the download once wifi is connected.
     */
    private boolean resumeWifiPending;
    /**
     * Largest number of bytes read and written in one pass, which keeps each worker-loop iteration
     * short.
     */
    private final int chunkSize;
    /**
     * Every installer notification uses this id, so each one replaces the previous one and
     * cancelNotification clears whichever is showing.
     */
    private final int notificationId;
    private final String gameClassName;
    private final String uno2dClassName;
    private final String store2DPath;
    private String downloadUrl;
    /**
     * Entries of packEntries that needsDownload reported as missing, kept in pack order.
     * entryIndex and entryCount index this list.
     */
    Vector requiredEntries;
    /**
     * Uncompressed size of all required entries plus the largest single archive, so there is room
     * for one archive next to its unpacked files. requiredSpaceMb is derived from it.
     */
    int requiredBytes;
    int freeSpaceMb;
    int requiredSpaceMb;
    /**
     * True only while phase 20 re-verifies files, which makes needsDownload also compare CRCs.
     */
    boolean verifyChecksums;
    /**
     * Denominator of the progress display: the archive bytes still to fetch plus the archive bytes
     * already present.
     */
    int totalDownloadBytes;
    /**
     * Archive sizes of entries that need no download. They count as already done in the progress
     * figures.
     */
    int alreadyPresentBytes;
    /**
     * Outcome codes stored in resultCode. The methods below assign and compare the same literal
     * numbers.
     */
    final int resultOk;
    final int resultUnknown;
    final int resultNetworkError;
    final int resultFileError;
    final int resultRetryError;
    final int resultStop;
    /**
     * run() launches the game only when this is 0 and continueInstall is true after the loop ends.
     */
    private int resultCode;
    private boolean started;
    /**
     * Ends the worker loop. It also tells onDestroy that another activity was started, so the
     * process must not be killed.
     */
    private boolean exiting;
    /**
     * Minimum time, in ms, that the logo phase 3 stays on screen before any network checks.
     */
    private final int launchDelayMs;
    /**
     * In phase 7, once the window has had focus this long, the task is moved to the background.
     */
    private final int wifiWaitMs;
    private long launchTime;
    private long focusTime;
    public final int phaseStart;
    public final int phaseLicense;
    public final int phaseChecking;
    public final int phaseLogo;
    public final int phaseSpaceInfo;
    public final int phaseNoWifiQuestion;
    public final int phaseSearchingWifi;
    public final int phaseWaitingWifi;
    public final int phaseConfirmWaitingWifi;
    public final int phaseDownloadQuestion;
    public final int phaseConfirm3g;
    public final int phaseNoDataConnection;
    public final int phaseDownloading;
    public final int phaseSuccess;
    public final int phaseError;
    public final int phaseDownloadAnytime;
    public final int phaseVerifying;
    public final int phaseDone;
    public final int phaseCheckUpdate;
    public final int phaseSearchNewVersion;
    public final int phaseCompareVersion;
    public final int phaseUnused26;
    public final int phaseConfirmUpdate;
    public final int phaseRetryUpdate;
    public final int phaseUpdateSuccess;
    public final int phaseUpdateAccepted;
    public final int phaseStore2D;
    public final int phaseUnused32;
    public final int phaseUnused33;
    public final int phaseNone;
    public final int slot0;
    public final int slot1;
    public final int slot2;
    public final int slot3;
    public final int slot4;
    public final int slot5;
    public final int slot6;
    public final int slot7;
    public final int slot8;
    public final int slot9;
    public final int slot10;
    public int entryCount;
    public int modeZero;
    public int modeOne;
    public int modeTwo;
    public int modeThree;
    /**
     * Indexes into stepFlags. Each slot holds 0 or 1, and 1 means: storage not mounted, not enough
     * free space, files required, installed copy to verify, version unknown.
     */
    public final int flagStorage;
    public final int flagSpace;
    public final int flagRequired;
    public final int flagInstalled;
    public final int flagVersion;
    public int[] stepFlags;
    /**
     * -1 means no network chosen yet, 0 means mobile data, 1 means wifi. processEntry stops the
     * transfer when the live connection no longer matches this value.
     */
    int transferMode;
    /**
     * Set when the installer changed the wifi radio itself. run() restores the opposite state just
     * before launching the game.
     */
    public boolean disableWifiOnExit;
    public boolean enableWifiOnExit;
    /**
     * Non-null while an entry's archive is partly written. null tells downloadAndUnzipEntry that
     * its next call starts a new entry.
     */
    FileOutputStream packOutput;
    int remainingEntryBytes;
    /**
     * Bytes under 1 KB carried from chunk to chunk, so downloadedKb only counts whole KB without
     * losing the fractions.
     */
    int remainderBytes;
    PackEntry currentEntry;
    int currentEntrySize;
    public boolean stepCompleted;
    /**
     * Set after an update check or a successful download. setState(21) redirects to the update
     * check only while it is false.
     */
    public boolean versionChecked;
    /**
     * Cleared when the user declines or cancels. run() starts the game only if it is true.
     */
    public boolean continueInstall;
    public int scratchA;
    /**
     * State of the wifi start-up sequence in handleWifiStage, with the count of one-second waits
     * in the current stage and the limit before giving up.
     */
    public int wifiStage;
    public int wifiWaitCount;
    public final int maxWaitSeconds;
    public boolean downloadTrackerSent;
    /**
     * Set once the store path of phase 31 has been taken. run() then opens the alternate start
     * activity instead of the game.
     */
    public boolean storeRequired;
    /**
     * KB received in the current download. During phase 20, collectRequiredFiles reuses it as the
     * count of entries checked, so the progress bar can show verification.
     */
    int downloadedKb;
    NetworkInfo activeNetwork;
    private boolean checkedNewVersion;
    /**
     * Set in onCreate when the internal marker file exists and the server's pack header could be
     * read. It makes an unknown version lead to the update confirmation instead of the logo.
     */
    boolean hasInstalledGame;
    private boolean unusedFlagOne;
    private boolean unusedFlagTwo;
    boolean airplaneModeOn;
    private final int level0;
    private final int level1;
    private final int level2;
    private final int level3;
    /**
     * Controls whether phases 13 and 14 post a notification (no focus) or bring this activity back
     * to the front.
     */
    public boolean windowFocused;
    private long lastTouchTime;
    private boolean touchArmed;
    private boolean longPressArmed;
    BroadcastReceiver airplaneReceiver;
    BroadcastReceiver wifiReceiver;
    public boolean waitingForWifi;
    public boolean unusedFlag;
    public boolean wifiReceiverJustRegistered;
    private int unusedCode;
    /**
     * Layout id that dismissCurrentLayout and setState(14) compare against.
     */
    int currentLayoutId;
    int lastLayoutId;
    public View.OnClickListener clickListener;
    /**
     * Progress notifications are throttled to one per notifyIntervalMs, measured from
     * lastNotifyTime.
     */
    private long lastNotifyTime;
    private long notifyIntervalMs;
    /**
     * Byte length of the pack.info block, read from the first int of the pack stream.
     * openDownloadStream adds 4 for that int when it requests entry ranges.
     */
    private int packInfoSize;
    public int entryIndex;
    
    static {
        GameInstaller.m_errorMessage = "";
        GameInstaller.m_prevErrorMessage = "";
        GameInstaller.m_delayTime = 1000;
        GameInstaller.m_errorMessageLock = new Object();
        GameInstaller.sbStarted = false;
        GameInstaller.s_isPauseGame = false;
        GameInstaller.m_sInstance = null;
        GameInstaller.mPreferencesName = "UNOPrefs";
        GameInstaller.m_portalCode = "";
        GameInstaller.INSTALLER_ADS_URL = "http://news.example/redir/androidwebnews.php?lg=#LANG#&from=#GAME#&udid=#ID#&version=100";
        GameInstaller.sd_folder = "/sdcard/solsatra/games/GloftUFHM";
        GameInstaller.DATA_PATH = GameInstaller.sd_folder + "/";
        GameInstaller.LIBS_PATH = "/data/data/com.solsatra.android.ANMP.GloftUFHM/libs/";
        GameInstaller.packStreamOffset = 0L;
        GameInstaller.bIsPaused = false;
        GameInstaller.sNativeLibs = null;
    }
    
    /**
     * Only field defaults are set here. SUtils is given this activity as its context at
     * construction time, before onCreate runs.
     */
    public GameInstaller() {
        this.logoRight = 0;
        this.logoBottom = 0;
        this.savedVersion = -1;
        this.isGenericBuild = true;
        this.usingDataLinkOverride = false;
        this.packInfoPath = "/data/data/com.solsatra.android.ANMP.GloftUFHM/pack.info";
        this.downloadStarted = false;
        this.retryCount = 0;
        this.skipWifiCheck = false;
        this.skipSpaceCheck = false;
        this.allowDataPrompt = true;
        this.phaseAlias = 7;
        this.modeWifi3g = 0;
        this.modeWifiOnly = 1;
        this.modeWifiOrange = 2;
        this.networkMode = 1;
        this.resumeWifiPending = false;
        this.chunkSize = 32768;
        this.notificationId = 7176;
        this.gameClassName = "com.solsatra.android.ANMP.GloftUFHM.UNO";
        this.uno2dClassName = "com.solsatra.android.ANMP.GloftUFHM.Uno2D.Start";
        this.store2DPath = "/data/data/com.solsatra.android.ANMP.GloftUFHM/store2D.info";
        this.downloadUrl = "";
        this.requiredEntries = new Vector();
        this.requiredBytes = 0;
        this.freeSpaceMb = 0;
        this.requiredSpaceMb = 0;
        this.verifyChecksums = false;
        this.totalDownloadBytes = 0;
        this.alreadyPresentBytes = 0;
        this.resultOk = 0;
        this.resultUnknown = -1;
        this.resultNetworkError = -2;
        this.resultFileError = -3;
        this.resultRetryError = -4;
        this.resultStop = -5;
        this.resultCode = 0;
        this.started = false;
        this.exiting = false;
        this.launchDelayMs = 3000;
        this.wifiWaitMs = 30000;
        this.launchTime = 0L;
        this.focusTime = 0L;
        this.phaseStart = 0;
        this.phaseLicense = 1;
        this.phaseChecking = 2;
        this.phaseLogo = 3;
        this.phaseSpaceInfo = 4;
        this.phaseNoWifiQuestion = 5;
        this.phaseSearchingWifi = 6;
        this.phaseWaitingWifi = 7;
        this.phaseConfirmWaitingWifi = 8;
        this.phaseDownloadQuestion = 9;
        this.phaseConfirm3g = 10;
        this.phaseNoDataConnection = 11;
        this.phaseDownloading = 12;
        this.phaseSuccess = 13;
        this.phaseError = 14;
        this.phaseDownloadAnytime = 19;
        this.phaseVerifying = 20;
        this.phaseDone = 21;
        this.phaseCheckUpdate = 23;
        this.phaseSearchNewVersion = 24;
        this.phaseCompareVersion = 25;
        this.phaseUnused26 = 26;
        this.phaseConfirmUpdate = 27;
        this.phaseRetryUpdate = 28;
        this.phaseUpdateSuccess = 29;
        this.phaseUpdateAccepted = 30;
        this.phaseStore2D = 31;
        this.phaseUnused32 = 32;
        this.phaseUnused33 = 33;
        this.phaseNone = -1;
        this.slot0 = 0;
        this.slot1 = 1;
        this.slot2 = 2;
        this.slot3 = 3;
        this.slot4 = 4;
        this.slot5 = 5;
        this.slot6 = 6;
        this.slot7 = 7;
        this.slot8 = 8;
        this.slot9 = 9;
        this.slot10 = 10;
        this.entryCount = 0;
        this.modeZero = 0;
        this.modeOne = 1;
        this.modeTwo = 2;
        this.modeThree = 3;
        this.flagStorage = 0;
        this.flagSpace = 1;
        this.flagRequired = 2;
        this.flagInstalled = 3;
        this.flagVersion = 4;
        this.stepFlags = new int[] { 0, 0, 0, 0, 0 };
        this.transferMode = -1;
        this.disableWifiOnExit = false;
        this.enableWifiOnExit = false;
        this.packOutput = null;
        this.remainingEntryBytes = 0;
        this.remainderBytes = 0;
        this.currentEntry = null;
        this.currentEntrySize = 0;
        this.stepCompleted = false;
        this.versionChecked = false;
        this.continueInstall = true;
        this.scratchA = 0;
        this.wifiStage = 0;
        this.wifiWaitCount = 0;
        this.maxWaitSeconds = 30;
        this.downloadTrackerSent = false;
        this.storeRequired = false;
        this.downloadedKb = 0;
        this.activeNetwork = null;
        this.checkedNewVersion = false;
        this.hasInstalledGame = false;
        this.unusedFlagOne = false;
        this.unusedFlagTwo = false;
        this.airplaneModeOn = false;
        this.level0 = 0;
        this.level1 = 1;
        this.level2 = 2;
        this.level3 = 3;
        this.windowFocused = false;
        this.lastTouchTime = 0L;
        this.touchArmed = false;
        this.longPressArmed = false;
        this.airplaneReceiver = null;
        this.wifiReceiver = null;
        this.waitingForWifi = false;
        this.unusedFlag = false;
        this.wifiReceiverJustRegistered = true;
        this.unusedCode = 0;
        this.currentLayoutId = 0;
        this.lastLayoutId = 0;
        this.clickListener = new ButtonClickListener(this);
        this.lastNotifyTime = 0L;
        this.notifyIntervalMs = 1000L;
        this.packInfoSize = 0;
        this.entryIndex = 0;
        SUtils.setContext(this);
    }
    
    /**
     * Returns true when the data folder exists and the stored resource version is anything other
     * than "106", including a missing marker. writeDefaultResVersion stores "106", so after a
     * successful verification this returns false on later runs.
     */
    private boolean isGameInstalled() {
        boolean installed;
        final File dataFolder = new File(GameInstaller.DATA_PATH);
        if (!dataFolder.exists()) {
            installed = false;
        }
        else {
            installed = true;
            final String version = this.readResVersion();
            if (version != null && version.length() > 0 && version.compareTo("106") == 0) {
                installed = false;
            }
        }
        return installed;
    }
    
    private String readResVersion() {
        return SUtils.ReadFile("/data/data/com.solsatra.android.ANMP.GloftUFHM/prefs/gl_res_ver");
    }
    
    /**
     * Stores "106", the marker value that makes isGameInstalled report false.
     */
    private void writeDefaultResVersion() {
        this.writeResVersion("106");
    }
    
    /**
     * Closes the client but keeps the reference. A failure only records code 516.
     */
    private void closeHttpClient() {
        try {
            if (this.http != null) {
                this.http.close();
            }
        }
        catch (Exception ex) {
            addErrorNumber(516);
        }
    }
    
    private void resolveDownloadUrl() {
        this.downloadUrl = this.buildDownloadUrl(-1);
    }
    
    /**
     * One pass of the phase-12 download sequence. Each call does one step and sets the next, and
     * run() calls it again after 20 ms. After every step it refreshes the progress bar and text.
     */
    private void runInstallStep() {
        switch (this.step) {
            // Step 2 keeps wifi awake and starts a fresh HTTP client and result code before the
            // version query.
            case 2: {
                this.acquireWifiLock();
                this.http = new HttpClient();
                this.resultCode = 0;
                this.step = 10;
                this.showLayout(R.layout.gi_layout_checking_required_files);
                break;
            }
            // Step 10 learns the pack version. With a DATA_LINK override there is no header
            // request, so version 1 and a non-generic build are assumed and saved.
            case 10: {
                if (this.usingDataLinkOverride) {
                    this.setFlag(this.flagVersion, 0);
                    this.savedVersion = 1;
                    this.isGenericBuild = false;
                    SUtils.setPreference("CurrentVersion", this.savedVersion, GameInstaller.mPreferencesName);
                    SUtils.setPreference("IsGenericBuild", this.isGenericBuild, GameInstaller.mPreferencesName);
                    this.step = 3;
                }
                else if (this.openUrlStream(this.downloadUrl + "&head=1")) {
                    final int serverVersion = this.getHeaderInt(this.http, "x-gl-version", -1);
                    this.isGenericBuild = this.getHeaderBoolean(this.http, "x-gl-generic", true);
                    // Preferences are rewritten only when the server version differs from the
                    // saved one.
                    if (this.savedVersion != serverVersion) {
                        this.savedVersion = serverVersion;
                        SUtils.setPreference("CurrentVersion", this.savedVersion, GameInstaller.mPreferencesName);
                        SUtils.setPreference("IsGenericBuild", this.isGenericBuild, GameInstaller.mPreferencesName);
                    }
                    this.setFlag(this.flagVersion, this.getVersionStatus());
                    this.step = 3;
                }
                else {
                    addErrorNumber(184);
                    this.setState(14);
                    if (this.http != null) {
                        this.http.close();
                        this.http = null;
                    }
                }
                break;
            }
            // Step 3 fetches the full pack. Its first int plus the pack.info block is copied to
            // disk and parsed before the per-entry steps.
            case 3: {
                if (this.openUrlStream(this.downloadUrl)) {
                    if (this.readPackStream()) {
                        this.loadPackInfo();
                        this.step = 8;
                    }
                    else if (this.isGenericBuild && this.isFlagSet(this.flagVersion)) {
                        addErrorNumber(180);
                        this.setState(31);
                    }
                    else {
                        addErrorNumber(203);
                        this.setState(14);
                    }
                }
                else {
                    addErrorNumber(204);
                    this.setState(14);
                    if (this.http != null) {
                        this.http.close();
                        this.http = null;
                    }
                }
                break;
            }
            // Step 8 rebuilds all flags from disk and storage state, then chooses the next phase.
            // Free space is checked only when files are actually required.
            case 8: {
                this.entryIndex = 0;
                this.setFlag(this.flagStorage, this.checkStorageState());
                this.setFlag(this.flagInstalled, this.isGameInstalled() ? 1 : 0);
                this.setFlag(this.flagRequired, this.collectRequiredFiles());
                if (this.isFlagSet(this.flagRequired)) {
                    this.setFlag(this.flagSpace, this.checkFreeSpace());
                }
                if (this.isGenericBuild && this.isFlagSet(this.flagVersion)) {
                    addErrorNumber(181);
                    this.setState(31);
                    break;
                }
                if (this.packEntries != null && this.packEntries.size() > 0) {
                    // Storage and space problems win over everything else and lead to the space
                    // info layout. An installed copy goes to verification (phase 20) before any
                    // download is offered.
                    if (!this.isFlagSet(this.flagStorage) && !this.isFlagSet(this.flagSpace)) {
                        if (this.isFlagSet(this.flagInstalled)) {
                            this.setState(20);
                            break;
                        }
                        if (this.isFlagSet(this.flagRequired)) {
                            // Files are required and known, so the user is asked (phase 9). If the
                            // required flag is set but the list is empty, packEntries was missing,
                            // which is reported as error 201.
                            if (this.requiredEntries.size() > 0) {
                                this.setState(9);
                                break;
                            }
                            addErrorNumber(201);
                            this.setState(14);
                            break;
                        }
                        else {
                            // Nothing is missing, so the download finishes directly through step
                            // 9.
                            this.step = 9;
                            break;
                        }
                    }
                    else {
                        this.setState(4);
                        break;
                    }
                }
                else {
                    addErrorNumber(202);
                    this.setState(14);
                    break;
                }
            }
            // Step 4 moves one chunk of the current entry. processEntry returns 0 when the entry
            // is done, -5 while it is still running (the step is simply repeated) and -4 on
            // failure.
            case 4: {
                final int result = this.processEntry(this.entryIndex);
                if (result == 0) {
                    ++this.entryIndex;
                    // entryCount is taken from requiredEntries.size() when phase 12 starts, so the
                    // loop stops after the last required entry.
                    if (this.entryIndex == this.entryCount) {
                        this.closeHttpClient();
                        this.step = 9;
                    }
                    break;
                }
                if (result == -4) {
                    addErrorNumber(500);
                    this.setState(14);
                    if (this.http != null) {
                        this.http.close();
                        this.http = null;
                    }
                }
                break;
            }
            // Step 9 saves the version state and the install timestamp. With versionChecked set,
            // the later phase 21 does not start another update check right away.
            case 9: {
                SUtils.setPreference("CurrentVersion", this.savedVersion, GameInstaller.mPreferencesName);
                SUtils.setPreference("IsGenericBuild", this.isGenericBuild, GameInstaller.mPreferencesName);
                this.writeInstallTime();
                this.versionChecked = true;
                this.setState(13);
                break;
            }
        }
        // An error while the user is away and the installer is waiting for wifi does not stay on
        // the error screen. The required list is rebuilt and streams are closed so the wait in
        // phase 7 can restart the download later.
        if (this.waitingForWifi && !this.windowFocused && this.phase == 14) {
            this.entryIndex = 0;
            this.collectRequiredFiles();
            this.closeStreams();
            this.setState(7);
        }
        this.refreshProgressDisplay();
        this.updateDownloadText();
    }
    
    /**
     * Also records airplane mode at this moment. The lock is created once and acquired only if not
     * already held, so repeated calls do not stack acquisitions.
     */
    private void acquireWifiLock() {
        this.airplaneModeOn = this.isAirplaneModeOn(this);
        if (this.wifiLock == null) {
            this.wifiLock = this.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "Installer");
        }
        if (!this.wifiLock.isHeld()) {
            this.wifiLock.acquire();
        }
    }
    
    /**
     * Drops the lock so that acquireWifiLock creates a new one next time.
     */
    private void releaseWifiLock() {
        if (this.wifiLock != null) {
            if (this.wifiLock.isHeld()) {
                this.wifiLock.release();
            }
            this.wifiLock = null;
        }
    }
    
    /**
     * The progress bar is redrawn in phase 20, and in phase 12 only during entry transfer (step
     * 4). Step 5 (cancel question) is excluded, and no UI work is posted while paused.
     */
    private void refreshProgressDisplay() {
        if ((this.phase == 12 || this.phase == 20) && this.step != 5 && (this.phase != 12 || this.step == 4)) {
            if (!bIsPaused) {
                this.runOnUiThread(new ProgressRefresher(this));
            }
        }
    }
    
    /**
     * Shows progress in MB. For example, 2,097,152 bytes already present (2048 KB) plus 1024 KB
     * downloaded gives 3072 KB, which is 3.00 MB; with a 5,242,880-byte total the text reads 3.00
     * of 5.00. The current value is capped at the total.
     */
    private void updateDownloadText() {
        if (this.phase != 12 || this.step == 4) {
            final float currentMb = (float)((this.alreadyPresentBytes / 1024.0 + this.downloadedKb) / 1024.0);
            final float totalMb = (float)(this.totalDownloadBytes / 1048576.0);
            final float shownMb = currentMb > totalMb ? totalMb : currentMb;
            final String progressText = this.getString(R.string.DOWNLOADING).replace("{SIZE}", "" + this.sizeFormat.format(shownMb)).replace("{TOTAL_SIZE}", "" + this.sizeFormat.format(totalMb));
            if (!bIsPaused) {
                this.runOnUiThread(new DownloadTextUpdater(this, progressText));
            }
            else if (this.phase == 12 && (this.step == 7 || this.step == 4)) {
                this.updateNotification(12, progressText, this.totalDownloadBytes / 1024 + 1, this.alreadyPresentBytes / 1024 + this.downloadedKb);
            }
        }
    }
    
    /**
     * Runs the update-check phases 23, 24, 25 and 30 one step per call. Phases 27, 28 and 29 only
     * wait for button input here.
     */
    private void processUpdateCheck() {
        switch (this.phase) {
            case 23: {
                if (this.downloadUrl == "") {
                    this.resolveDownloadUrl();
                }
                // A new version is searched for when the version is unknown, or at most once per
                // run when the install timestamp is a week or more old.
                if (this.isFlagSet(this.flagVersion) || (!this.versionChecked && !this.checkedNewVersion && this.shouldRecheckInstallTime())) {
                    this.exiting = false;
                    this.resultCode = 0;
                    this.checkedNewVersion = true;
                    this.setState(24);
                }
                else {
                    this.setState(21);
                }
                this.versionChecked = true;
                break;
            }
            case 24: {
                this.http = new HttpClient();
                // With a DATA_LINK override there is no header-only variant, so the full URL is
                // requested instead.
                final String checkUrl = this.usingDataLinkOverride ? this.downloadUrl : (this.downloadUrl + "&head=1");
                if (this.openUrlStream(checkUrl)) {
                    this.setState(25);
                    break;
                }
                this.setState(28);
                break;
            }
            case 25: {
                final int newVersion = this.getHeaderInt(this.http, "x-gl-version", 0);
                this.isGenericBuild = this.getHeaderBoolean(this.http, "x-gl-generic", true);
                // A switch from a generic to a non-generic build always counts as an update,
                // whatever the version numbers say.
                if (!this.isGenericBuild && SUtils.getPreferenceBoolean("IsGenericBuild", false, GameInstaller.mPreferencesName)) {
                    this.savedVersion = newVersion;
                    this.setState(27);
                }
                else {
                    final int currentVersion = SUtils.getPreferenceInt("CurrentVersion", 0, GameInstaller.mPreferencesName);
                    // Example: server header 107 against a stored CurrentVersion of 106 asks for
                    // confirmation, while 106 against 106 refreshes the timestamp and reports
                    // success (phase 29).
                    if (newVersion > currentVersion) {
                        this.savedVersion = newVersion;
                        this.setState(27);
                    }
                    else {
                        this.writeInstallTime();
                        this.setState(29);
                    }
                }
                break;
            }
            case 30: {
                this.setState(12);
                break;
            }
        }
        // Unless a server check was started during this run, every pass ends by moving to phase
        // 21. Phases 27 to 30 therefore stay only after phase 23 has set checkedNewVersion.
        if (!this.checkedNewVersion) {
            this.setState(21);
        }
    }
    
    /**
     * Reads "seconds/" from the InsTime file; for example "1700000000/" splits into one part. It
     * returns true, and refreshes the stamp, only when at least 604800 s (seven days) have passed.
     * A missing file or more than two parts resets the stamp and returns false. A non-numeric
     * first part throws NumberFormatException out of this method.
     */
    public boolean shouldRecheckInstallTime() {
        boolean result = true;
        final File file = new File(GameInstaller.DATA_PATH + "InsTime");
        if (!file.exists()) {
            this.writeInstallTime();
            result = false;
        }
        else {
            final String[] parts = SUtils.ReadFile(GameInstaller.DATA_PATH + "InsTime").split("/");
            final long savedTime = Long.parseLong(parts[0]);
            final long currentTime = System.currentTimeMillis() / 1000L;
            if (parts.length > 2) {
                this.writeInstallTime();
                result = false;
            }
            else if (currentTime - savedTime < 604800L) {
                result = false;
            }
            else {
                this.writeInstallTime();
                result = true;
            }
        }
        return result;
    }
    
    private void startInstall() {
        this.setState(2);
    }
    
    /**
     * Writes the current Unix time in seconds followed by "/", the format shouldRecheckInstallTime
     * parses.
     */
    public boolean writeInstallTime() {
        final String timestamp = String.format("%d/", System.currentTimeMillis() / 1000L);
        SUtils.WriteFile(GameInstaller.DATA_PATH + "InsTime", timestamp);
        return true;
    }
    
    public boolean checkDataSpace() {
        final StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        final long freeMb = fs.getBlockSize() * fs.getAvailableBlocks() / 1048576L;
        return true;
    }
    
    private String getSdFolderPath() {
        return "/sdcard/solsatra/games/GloftUFHM";
    }
    
    /**
     * Builds the code shown in the hidden info dialogs: five fixed digits, one digit for
     * networkMode (0→"2", 1→"1", 2→"3", anything else "0"), then two fixed suffixes. In wifi-only
     * mode the digits read "101101".
     */
    private String buildConfigString() {
        String config = "";
        config = config + "1";
        config = config + "0";
        config = config + "1";
        config = config + "1";
        config = config + "0";
        switch (this.networkMode) {
            case 0: {
                config = config + "2";
                break;
            }
            case 1: {
                config = config + "1";
                break;
            }
            case 2: {
                config = config + "3";
                break;
            }
            default: {
                config = config + "0";
                break;
            }
        }
        config = config + "-google_market";
        config = config + "-1402";
        return config;
    }
    
    // Back key: acts like the cancel/ok button of the layout currently shown.
    private void dismissCurrentLayout() {
        switch (this.currentLayoutId) {
            case R.layout.gi_layout_confirm_3g: {
                this.onButtonClicked(R.id.bt_ly_confirm_3g_no);
                break;
            }
            case R.layout.gi_layout_confirm_update: {
                this.onButtonClicked(R.id.bt_ly_confirm_update_no);
                break;
            }
            case R.layout.gi_layout_confirm_waiting_for_wifi: {
                this.onButtonClicked(R.id.bt_ly_confirm_waiting_for_wifi_cancel);
                break;
            }
            case R.layout.gi_layout_download_anytime: {
                this.onButtonClicked(R.id.bt_ly_download_anytime_ok);
                break;
            }
            case R.layout.gi_layout_download_files:
            case R.layout.gi_layout_download_files_ads: {
                this.onButtonClicked(R.id.bt_ly_download_files_cancel);
                break;
            }
            case R.layout.gi_layout_download_files_cancel_question: {
                this.onButtonClicked(R.id.bt_ly_download_files_cancel_question_no);
                break;
            }
            case R.layout.gi_layout_download_files_error: {
                this.onButtonClicked(R.id.bt_ly_download_files_error_no);
                break;
            }
            case R.layout.gi_layout_download_files_no_wifi_question: {
                if (this.networkMode == this.modeWifiOnly) {
                    this.onButtonClicked(R.id.bt_ly_download_files_no_wifi_question_no);
                }
                break;
            }
            case R.layout.gi_layout_download_files_question: {
                this.onButtonClicked(R.id.bt_ly_download_files_question_no);
                break;
            }
            case R.layout.gi_layout_license_info: {
                this.onButtonClicked(R.id.bt_ly_license_info_ok);
                break;
            }
            case R.layout.gi_layout_mkp_device_not_supported: {
                this.onButtonClicked(R.id.bt_ly_mkp_device_not_supported_ok);
                break;
            }
            case R.layout.gi_layout_no_data_connection_found: {
                this.onButtonClicked(R.id.bt_ly_no_data_connection_found_no);
                break;
            }
            case R.layout.gi_layout_retry_update_version: {
                this.onButtonClicked(R.id.bt_ly_retry_update_no);
                break;
            }
            case R.layout.gi_layout_sd_space_info: {
                this.onButtonClicked(R.id.bt_ly_sd_space_ok);
                break;
            }
            case R.layout.gi_layout_searching_for_wifi: {
                this.onButtonClicked(R.id.bt_ly_searching_for_wifi_cancel);
                break;
            }
            case R.layout.gi_layout_success_downloaded: {
                this.onButtonClicked(R.id.bt_ly_success_downloaded_ok);
                break;
            }
            case R.layout.gi_layout_waiting_for_wifi: {
                this.onButtonClicked(R.id.bt_ly_waiting_for_wifi_cancel);
                break;
            }
        }
    }
    
    /**
     * Keeps the codes collected so far for the info dialog and starts a new collection for the
     * next phase.
     */
    private static void clearErrorHistory() {
        GameInstaller.m_prevErrorMessage = GameInstaller.m_errorMessage;
        GameInstaller.m_errorMessage = "";
    }
    
    /**
     * Creates the folder tree if needed and an empty ".nomedia" file in it, which Android media
     * scanning treats as "do not index". Every failure is ignored and null does nothing.
     */
    private void ensureDirectory(final String path) {
        if (path != null) {
            try {
                final File folder = new File(path);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                final File nomediaFile = new File(path + "/.nomedia");
                if (!nomediaFile.exists()) {
                    nomediaFile.createNewFile();
                }
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Builds the base notification lazily. Tapping it reopens this activity.
     */
    private void initNotification() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager)this.getSystemService("notification");
        }
        this.contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, GameInstaller.class), 0);
        this.notification = new Notification();
        this.notification.icon = R.drawable.icon;
        this.notification.when = System.currentTimeMillis();
        this.notification.contentIntent = this.contentIntent;
    }
    
    /**
     * The pack stream starts with a big-endian int N followed by N bytes of pack.info. This copies
     * them to disk in pieces of at most chunkSize and leaves the stream positioned at the first
     * archive. Any exception simply gives false.
     */
    private boolean readPackStream() {
        boolean success = false;
        if (this.packStream == null) {
            success = false;
        }
        else {
            try {
                this.packInfoSize = this.packStream.readInt();
                final File f = new File("/data/data/com.solsatra.android.ANMP.GloftUFHM/pack.info");
                if (f.exists()) {
                    f.delete();
                }
                f.createNewFile();
                final FileOutputStream output = new FileOutputStream("/data/data/com.solsatra.android.ANMP.GloftUFHM/pack.info");
                int bytesRead = 0;
                // Example: N = 70000 is written as 32768, 32768 and 4464 bytes. readFully throws
                // EOFException if the stream ends early.
                while (bytesRead < this.packInfoSize) {
                    int chunkSize = this.packInfoSize - bytesRead;
                    if (chunkSize > this.chunkSize) {
                        chunkSize = this.chunkSize;
                    }
                    final byte[] data = new byte[chunkSize];
                    this.packStream.readFully(data);
                    output.write(data);
                    output.flush();
                    bytesRead += chunkSize;
                }
                output.close();
                success = true;
            }
            catch (Exception ex3) {}
        }
        return success;
    }
    
    /**
     * Same copy as readPackStream, used by onCreate to test whether the server pack can be read.
     * It prints the exception and returns false on failure, and false when no stream is open.
     */
    private boolean readPackInfoHeader() {
        boolean result = true;
        if (this.packStream == null) {
            result = false;
        }
        else {
            try {
                this.packInfoSize = this.packStream.readInt();
                final File packInfoFile = new File("/data/data/com.solsatra.android.ANMP.GloftUFHM/pack.info");
                if (packInfoFile.exists()) {
                    packInfoFile.delete();
                }
                packInfoFile.createNewFile();
                final FileOutputStream packInfoWriter = new FileOutputStream("/data/data/com.solsatra.android.ANMP.GloftUFHM/pack.info");
                int totalBytes = 0;
                while (totalBytes < this.packInfoSize) {
                    int remaining = this.packInfoSize - totalBytes;
                    if (remaining > this.chunkSize) {
                        remaining = this.chunkSize;
                    }
                    final byte[] buffer = new byte[remaining];
                    this.packStream.readFully(buffer);
                    packInfoWriter.write(buffer);
                    packInfoWriter.flush();
                    totalBytes += remaining;
                }
                packInfoWriter.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            }
        }
        return result;
    }
    
    /**
     * Stores the resource-version marker read by isGameInstalled. The parent folder is created
     * when the file is missing; an existing file is deleted before the write.
     */
    private void writeResVersion(final String version) {
        try {
            final File file = new File("/data/data/com.solsatra.android.ANMP.GloftUFHM/prefs/gl_res_ver");
            if (!file.exists()) {
                final File parentDir = new File(file.getParent());
                parentDir.mkdirs();
            }
            else {
                file.delete();
            }
            SUtils.WriteFile("/data/data/com.solsatra.android.ANMP.GloftUFHM/prefs/gl_res_ver", version);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Dots are removed before parsing, so "1.0.6" becomes 106. An empty header returns the
     * default, and any other non-numeric text throws NumberFormatException.
     */
    private int getHeaderInt(final HttpClient httpClient, final String headerName, final int defaultValue) {
        final String headerValue = httpClient.getHeaderField(headerName);
        if (headerValue.compareTo("") != 0) {
            return Integer.parseInt(headerValue.replace(".", ""));
        }
        return defaultValue;
    }
    
    /**
     * Both helpers post the view change to the UI thread, because they are called from the worker
     * loop.
     */
    private void setViewVisible(final int viewId, final boolean visible) {
        this.runOnUiThread(new ButtonStateUpdater(this, viewId, visible));
    }
    
    private void setWaitingBarVisible(final int viewId, final boolean showBar) {
        this.runOnUiThread(new WaitingBarUpdater(this, viewId, showBar));
    }
    
    /**
     * Moves one entry a piece at a time. The first call opens the output file; each following call
     * copies up to chunkSize bytes and returns -1; the call after the last chunk closes the file
     * and unzips it, returning 1 on success and 0 on failure or on any exception.
     */
    private int downloadAndUnzipEntry(int index) {
        try {
            if (this.packOutput == null) {
                this.currentEntry = (PackEntry)this.requiredEntries.get(index);
                // Folder names in the pack use backslashes. ".\data\sub" loses its leading ".\"
                // and becomes "data/sub", and the archive name is appended.
                final String relativePath = this.currentEntry.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/");
                final String fullRelativePath = relativePath + "/" + this.currentEntry.getArchiveName();
                final int entryOffset = this.currentEntry.getArchiveOffset();
                this.currentEntrySize = this.currentEntry.getArchiveSize();
                final String outputPath = GameInstaller.DATA_PATH + fullRelativePath;
                final File outputFile = new File(outputPath);
                // The canonical-path check stops a folder such as "../x" from writing outside
                // DATA_PATH. That case is reported as a missing file.
                if (!isInFolder(outputFile, GameInstaller.DATA_PATH)) {
                    throw new FileNotFoundException(outputPath);
                }
                if (!outputFile.exists()) {
                    this.ensureDirectory(outputFile.getParent());
                    outputFile.createNewFile();
                }
                else {
                    outputFile.delete();
                    outputFile.createNewFile();
                }
                this.remainingEntryBytes = this.currentEntrySize;
                this.packOutput = new FileOutputStream(outputPath);
                // If the stream is not already at this entry's offset, a new ranged request is
                // opened. It covers this entry and all later required ones, summed by advancing
                // index, so the following entries can be read back to back.
                if (GameInstaller.packStreamOffset != entryOffset) {
                    int remainingTotal = 0;
                    for (; index < this.requiredEntries.size(); ++index) {
                        remainingTotal += ((PackEntry)this.requiredEntries.get(index)).getArchiveSize();
                    }
                    GameInstaller.packStreamOffset = entryOffset;
                    this.openDownloadStream(entryOffset, remainingTotal);
                }
            }
            // Example: a 70000-byte archive takes calls of 32768, 32768 and 4464 bytes, then a
            // fourth call unzips it. downloadedKb grows by 32, 32 and 4, and 368 bytes stay in
            // remainderBytes.
            if (this.remainingEntryBytes > 0) {
                final int chunkSize = Math.min(this.remainingEntryBytes, this.chunkSize);
                this.remainingEntryBytes -= chunkSize;
                final byte[] buffer = new byte[chunkSize];
                this.packStream.readFully(buffer);
                this.packOutput.write(buffer);
                this.packOutput.flush();
                this.remainderBytes += chunkSize;
                this.downloadedKb += this.remainderBytes / 1024;
                this.remainderBytes %= 1024;
                addErrorNumber(501);
                return -1;
            }
            // Advancing packStreamOffset by the entry size tells the next entry that the stream is
            // already positioned at its start.
            this.packOutput.close();
            this.packOutput = null;
            this.remainingEntryBytes = 0;
            GameInstaller.packStreamOffset += this.currentEntrySize;
            if (ZipFile.unZip(this.currentEntry, GameInstaller.DATA_PATH)) {
                return 1;
            }
            addErrorNumber(502);
            return 0;
        }
        catch (SocketException ex) {
            addErrorNumber(503);
            this.resultCode = -1;
        }
        catch (SocketTimeoutException ex2) {
            addErrorNumber(504);
            this.http.handleTimeout();
            this.resultCode = -1;
        }
        catch (FileNotFoundException ex3) {
            addErrorNumber(505);
            this.resultCode = -2;
        }
        catch (IOException ex4) {
            addErrorNumber(506);
            this.resultCode = -1;
        }
        catch (NullPointerException ex5) {
            addErrorNumber(507);
            this.resultCode = -2;
        }
        catch (Exception ex6) {
            addErrorNumber(508);
            this.resultCode = -2;
        }
        this.closeStreams();
        return 0;
    }
    
    /**
     * Opens url on the shared client and makes its body the new packStream. A null body stores -2;
     * on exceptions the streams are closed and false is returned.
     */
    private boolean openUrlStream(final String url) {
        try {
            final InputStream urlStream = this.http.openStream(url);
            if (urlStream == null) {
                this.resultCode = -2;
                addErrorNumber(220);
                return false;
            }
            if (this.packStream != null) {
                this.packStream.close();
                this.packStream = null;
            }
            this.packStream = new DataInputStream(urlStream);
            return true;
        }
        catch (SocketTimeoutException ex) {
            addErrorNumber(221);
            this.http.handleTimeout();
        }
        catch (FileNotFoundException ex2) {
            addErrorNumber(222);
            this.resultCode = -2;
        }
        catch (Exception ex3) {
            addErrorNumber(223);
            this.resultCode = -1;
        }
        this.closeStreams();
        return false;
    }
    
    /**
     * Requests length bytes starting at archive offset, passing packInfoSize + 4 so the server
     * range can skip the length int and the pack.info block. The client is created if missing or
     * closed first for reuse.
     */
    private boolean openDownloadStream(final long offset, final long length) {
        try {
            if (this.http == null) {
                this.http = new HttpClient();
            }
            else {
                this.http.close();
            }
            final InputStream urlStream = this.http.openStream(this.downloadUrl, offset, this.packInfoSize + 4, length);
            if (urlStream == null) {
                addErrorNumber(515);
                this.resultCode = -2;
                return false;
            }
            if (this.packStream != null) {
                this.packStream.close();
                this.packStream = null;
            }
            this.packStream = new DataInputStream(urlStream);
            return true;
        }
        catch (SocketException ex) {
            addErrorNumber(510);
            this.resultCode = -1;
        }
        catch (SocketTimeoutException ex2) {
            addErrorNumber(511);
            this.resultCode = -1;
            this.http.handleTimeout();
        }
        catch (FileNotFoundException ex3) {
            addErrorNumber(512);
            this.resultCode = -2;
        }
        catch (IOException ex4) {
            addErrorNumber(513);
            this.resultCode = -1;
        }
        catch (Exception ex5) {
            addErrorNumber(514);
            this.resultCode = -1;
        }
        this.closeStreams();
        return false;
    }
    
    /**
     * Case-insensitive "no" or "0" gives false, "yes" or "1" gives true, and anything else,
     * including an empty value, keeps the default.
     */
    private boolean getHeaderBoolean(final HttpClient httpClient, final String headerName, final boolean defaultValue) {
        boolean result = defaultValue;
        if (httpClient.getHeaderField(headerName).compareToIgnoreCase("no") == 0) {
            result = false;
        }
        else if (httpClient.getHeaderField(headerName).compareToIgnoreCase("0") == 0) {
            result = false;
        }
        else if (httpClient.getHeaderField(headerName).compareToIgnoreCase("yes") == 0) {
            result = true;
        }
        else if (httpClient.getHeaderField(headerName).compareToIgnoreCase("1") == 0) {
            result = true;
        }
        return result;
    }
    
    /**
     * Returns true when the entry's file must be fetched. The placeholder libnativedummy.so is
     * never fetched.
     */
    private boolean needsDownload(final PackEntry entry, final boolean checkFile) {
        boolean needsFetch = true;
        if (entry.getPath().endsWith("libnativedummy.so")) {
            needsFetch = false;
        }
        else {
            final String entryPath = entry.getPath();
            String filePath;
            // Native libraries are looked up directly under LIBS_PATH by entry path; every other
            // file goes under DATA_PATH plus the normalized folder.
            if (entryPath.endsWith(".so")) {
                filePath = GameInstaller.LIBS_PATH + entry.getPath();
            }
            else {
                final String relativePath = entry.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/");
                filePath = GameInstaller.DATA_PATH + relativePath + "/" + entry.getPath();
            }
            final long expectedChecksum = entry.getCrc();
            final File localFile = new File(filePath);
            // A missing file or any size difference is enough. The CRC is read only when checkFile
            // is set and the size already matches.
            needsFetch = (!localFile.exists() || localFile.length() != entry.getFileSize());
            if (needsFetch) {
                needsFetch = true;
            }
            else {
                boolean crcFailed = false;
                if (checkFile) {
                    crcFailed = !CRC.isValidChecksum(filePath, expectedChecksum);
                }
                // A library that is present and valid is queued for System.load at launch. It is
                // added once per collectRequiredFiles pass, so repeated passes append it again.
                if (entry.getPath().endsWith(".so") && !needsFetch && !crcFailed) {
                    addNativeLib(entry.getPath());
                }
                needsFetch = needsFetch || crcFailed;
            }
        }
        return needsFetch;
    }
    
    /**
     * Blocking network call on the calling thread. Any exception, including a malformed URL or a
     * refused connection, counts as unreachable.
     */
    public boolean isUrlReachable(final String urlString) {
        boolean reachable = false;
        try {
            final URL url = new URL(urlString);
            final URLConnection connection = url.openConnection();
            connection.connect();
            reachable = true;
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection)connection).disconnect();
            }
        }
        catch (Exception ex) {}
        return reachable;
    }
    
    /**
     * Returns the text from the first "http" onward. Without that substring, indexOf gives -1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    public String extractUrl(final String rawResponse) {
        return rawResponse.substring(rawResponse.indexOf("http"));
    }
    
    public boolean isFlagSet(final int index) {
        return this.stepFlags[index] == 1;
    }
    
    public void resetFlags() {
        for (int i = 0; i < this.stepFlags.length; ++i) {
            this.stepFlags[i] = 0;
        }
    }
    
    public void setFlag(final int flagIndex, final int flagValue) {
        this.stepFlags[flagIndex] = flagValue;
    }
    
    /**
     * 1 unless external storage is mounted read-write or read-only, matching the flagStorage
     * meaning of "problem".
     */
    public int checkStorageState() {
        int resultCode = 0;
        final String state = Environment.getExternalStorageState();
        if (!"mounted".equals(state) && !"mounted_ro".equals(state)) {
            resultCode = 1;
        }
        return resultCode;
    }
    
    /**
     * Free external space in whole MB. For example, 100,000 free blocks of 4096 bytes is
     * 409,600,000 bytes, which is 390 MB. The product is computed in long before dividing. It
     * returns 1 when that is below requiredSpaceMb.
     */
    public int checkFreeSpace() {
        int result = 0;
        final StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        final long blockSize = stat.getBlockSize();
        final long availableBlocks = stat.getAvailableBlocks();
        this.freeSpaceMb = (int)(availableBlocks * blockSize / 1048576L);
        // Zero free space may mean the card went away, so the storage flag is refreshed unless it
        // is already set.
        if (this.freeSpaceMb == 0) {
            if (!this.isFlagSet(this.flagStorage)) {
                this.setFlag(this.flagStorage, this.checkStorageState());
            }
        }
        if (this.freeSpaceMb >= this.requiredSpaceMb) {
            result = 0;
        }
        else {
            result = 1;
        }
        return result;
    }
    
    /**
     * Thread-safe through m_errorMessageLock. The check is a substring test, so a code that
     * already appears inside a longer recorded code (50 after 501, for example) is skipped as well
     * as exact repeats.
     */
    public static void addErrorNumber(final int errorCode) {
        synchronized (GameInstaller.m_errorMessageLock) {
            if (!GameInstaller.m_errorMessage.contains("" + errorCode)) {
                GameInstaller.m_errorMessage = GameInstaller.m_errorMessage + " " + errorCode;
            }
        }
    }
    
    /**
     * Adding the separator keeps a sibling folder whose name only starts with the same text from
     * matching. getCanonicalPath resolves ".." and links before the comparison and may throw
     * IOException.
     */
    public static boolean isInFolder(final File file, final String folder) throws IOException {
        return file.getCanonicalPath().startsWith(new File(folder).getCanonicalPath() + File.separator);
    }
    
    /**
     * Grows the array by one on every call, copies the old names and nulls the old slots.
     * Duplicates are not filtered.
     */
    public static void addNativeLib(final String libName) {
        if (GameInstaller.sNativeLibs == null) {
            GameInstaller.sNativeLibs = new String[] { libName };
        }
        else {
            final String[] tempArray = new String[GameInstaller.sNativeLibs.length + 1];
            int i;
            for (i = 0; i < GameInstaller.sNativeLibs.length; ++i) {
                tempArray[i] = GameInstaller.sNativeLibs[i];
                GameInstaller.sNativeLibs[i] = null;
            }
            tempArray[i] = libName;
            GameInstaller.sNativeLibs = tempArray;
        }
    }
    
    /**
     * Rebuilds requiredEntries and the size totals from packEntries. It returns 1 when entries are
     * missing or packEntries is null or empty, and 0 when everything is present.
     */
    private int collectRequiredFiles() {
        int result = 0;
        if (this.packEntries == null) {
            result = 1;
        }
        else {
            int totalEntries;
            if ((totalEntries = this.packEntries.size()) <= 0) {
                result = 1;
            }
            else {
                this.requiredEntries.clear();
                this.requiredBytes = 0;
                this.alreadyPresentBytes = 0;
                GameInstaller.m_iRealRequiredSize = 0;
                int largestEntrySize = 0;
                for (int i = 0; i < totalEntries; ++i) {
                    final PackEntry entry = (PackEntry)this.packEntries.get(i);
                    if (this.needsDownload(entry, this.verifyChecksums)) {
                        this.requiredEntries.add(entry);
                        this.requiredBytes += entry.getFileSize();
                        GameInstaller.m_iRealRequiredSize += entry.getArchiveSize();
                        if (entry.getArchiveSize() > largestEntrySize) {
                            largestEntrySize = entry.getArchiveSize();
                        }
                    }
                    else {
                        this.alreadyPresentBytes += entry.getArchiveSize();
                    }
                    // During verification (phase 20) the loop index goes into downloadedKb, so the
                    // progress bar counts checked entries instead of KB.
                    if (this.verifyChecksums && this.phase == 20) {
                        this.downloadedKb = i;
                        this.refreshProgressDisplay();
                    }
                }
                if (this.phase == 20) {
                    this.downloadedKb = this.requiredEntries.size();
                    this.refreshProgressDisplay();
                }
                // Example: file sizes of 10 MB and 3 MB plus a largest archive of 2 MB give
                // 15,728,640 bytes; shifting right by 20 gives 15, so 16 MB is required. The +1
                // rounds up any partial MB.
                this.totalDownloadBytes = GameInstaller.m_iRealRequiredSize + this.alreadyPresentBytes;
                this.requiredBytes += largestEntrySize;
                this.requiredSpaceMb = (this.requiredBytes >> 20) + 1;
                result = ((this.requiredEntries.size() > 0) ? 1 : 0);
            }
        }
        return result;
    }
    
    /**
     * Switches to phaseId. It posts the phase's layout and side effects, records the old phase and
     * resets step to -1 so runStep starts the new phase fresh. Phases without a case here only
     * change the phase number.
     */
    private void setState(final int phaseId) {
        // These are the phases whose screens can show the error dialog, so the codes collected so
        // far are frozen into m_prevErrorMessage.
        if (phaseId == 1 || phaseId == 14 || phaseId == 5 || phaseId == 31) {
            clearErrorHistory();
        }
        switch (phaseId) {
            case 1: {
                this.showLayout(R.layout.gi_layout_license_info);
                break;
            }
            // Starts the logo timer and makes sure a download URL exists. getNetworkType polls
            // until its request completes, so this case blocks whichever thread calls setState(3).
            case 3: {
                this.launchTime = System.currentTimeMillis();
                this.showLayout(R.layout.gi_layout_logo);
                if (this.downloadUrl == "") {
                    this.resolveDownloadUrl();
                }
                Tracking.onLaunchGame(1);
                this.networkMode = this.getNetworkType();
                Tracker.launchInstallerTracker(this.networkMode, true);
                break;
            }
            case 4: {
                this.showLayout(R.layout.gi_layout_sd_space_info);
                break;
            }
            case 5: {
                this.showLayout(R.layout.gi_layout_download_files_no_wifi_question);
                break;
            }
            // In wifi-only mode the system wifi settings are opened and onResume picks up the
            // result. Other modes show the search screen, and phase 6 drives handleWifiStage.
            case 6: {
                if (this.networkMode == this.modeWifiOnly) {
                    final Intent i = new Intent("android.settings.WIFI_SETTINGS");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(i);
                    this.resumeWifiPending = true;
                }
                else {
                    this.showLayout(R.layout.gi_layout_searching_for_wifi);
                }
                break;
            }
            // Registers the wifi broadcast receiver once and starts the wait timer that phase 7
            // compares against wifiWaitMs.
            case 7: {
                this.startWaitingForWifi();
                this.focusTime = System.currentTimeMillis();
                this.showLayout(R.layout.gi_layout_waiting_for_wifi);
                break;
            }
            case 8: {
                this.showLayout(R.layout.gi_layout_confirm_waiting_for_wifi);
                break;
            }
            case 9: {
                this.showLayout(R.layout.gi_layout_download_files_question);
                break;
            }
            case 10: {
                this.showLayout(R.layout.gi_layout_confirm_3g);
                break;
            }
            case 11: {
                this.showLayout(R.layout.gi_layout_no_data_connection_found);
                break;
            }
            case 13: {
                this.showLayout(R.layout.gi_layout_success_downloaded);
                // If the user is away, a success notification is posted. If the window has focus
                // while waiting for wifi, the launch intent is re-sent with front-reordering flags
                // to bring this activity back.
                if (this.waitingForWifi || !this.windowFocused) {
                    if (!this.windowFocused) {
                        this.updateNotification(13, "", 0, 0);
                    }
                    else {
                        final Intent intent = this.getIntent();
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            this.startActivity(intent);
                        }
                        catch (Exception ex) {}
                    }
                }
                // A finished verification of an installed copy stores "106", so isGameInstalled
                // reports false on later runs.
                if (this.isFlagSet(this.flagInstalled)) {
                    this.writeDefaultResVersion();
                }
                break;
            }
            case 14: {
                // Errors reported after the user already chose "download anytime" keep that
                // screen. The phase still becomes 14.
                if (this.currentLayoutId == R.layout.gi_layout_download_anytime) {
                    break;
                }
                this.showLayout(R.layout.gi_layout_download_files_error);
                if (this.waitingForWifi || !this.windowFocused) {
                    if (!this.windowFocused) {
                        this.updateNotification(14, "", 0, 0);
                    }
                    else {
                        final Intent intent = this.getIntent();
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            this.startActivity(intent);
                        }
                        catch (Exception ex2) {}
                    }
                }
                break;
            }
            case 19: {
                this.showLayout(R.layout.gi_layout_download_anytime);
                break;
            }
            case 20: {
                this.showLayout(R.layout.gi_layout_verifying_files);
                break;
            }
            // Phase 21 ends the worker loop. When no version check has happened yet and installing
            // may go on, it is redirected to the update check (23). The early return keeps phase
            // 23 from being overwritten.
            case 21: {
                if (!this.versionChecked && this.continueInstall) {
                    this.setState(23);
                    return;
                }
                break;
            }
            case 24: {
                this.showLayout(R.layout.gi_layout_searching_for_new_version);
                break;
            }
            case 27: {
                this.showLayout(R.layout.gi_layout_confirm_update);
                break;
            }
            case 28: {
                this.showLayout(R.layout.gi_layout_retry_update_version);
                break;
            }
            case 29: {
                // The phase is set before the common tail, so previousPhase also ends up as 29.
                this.phase = 29;
                this.showLayout(R.layout.gi_layout_success_downloaded);
                break;
            }
            // The first time only: a store2D marker is written, installing stops and phase 21 is
            // set so run() exits and starts the alternate start activity. The nested setState(21)
            // does not redirect because continueInstall is false.
            case 31: {
                if (!this.storeRequired) {
                    this.createStore2DFile();
                    this.storeRequired = true;
                    this.continueInstall = false;
                    this.setState(21);
                    this.phase = 21;
                    return;
                }
                break;
            }
        }
        this.previousPhase = this.phase;
        this.phase = phaseId;
        this.step = -1;
    }
    
    /**
     * Replaces marker, or "{SIZE}" when marker is null, in the string resource with value.
     */
    public String getFormattedString(final int stringResId, final String marker, final String value) {
        String template = this.getString(stringResId);
        if (marker == null) {
            template = template.replace("{SIZE}", value);
        }
        else {
            template = template.replace(marker, value);
        }
        return template;
    }
    
    /**
     * Replaces "$" with the required size in MB rounded up. For example, 15,728,640 bytes gives
     * "16".
     */
    public String replaceSizeMarker(final String template) {
        final String incrementedSize = "" + (this.requiredBytes / 1048576 + 1);
        return template.replace("$", incrementedSize);
    }
    
    /**
     * Posts one of three notifications: 12 for progress, 13 for success, 14 for failure. All
     * exceptions are ignored so the worker thread keeps running.
     */
    void updateNotification(final int notificationType, final String message, final int maxProgress, final int currentProgress) {
        try {
            // Progress updates are limited to one per notifyIntervalMs. Success and failure always
            // post.
            if (notificationType != 12 || System.currentTimeMillis() - this.lastNotifyTime > this.notifyIntervalMs) {
                if (this.notification == null) {
                    this.initNotification();
                }
                switch (notificationType) {
                    case 12: {
                        this.notification.contentView = new RemoteViews(this.getApplicationContext().getPackageName(), R.layout.gi_notification_progress_bar);
                        this.notification.contentView.setProgressBar(R.id.notification_progress, maxProgress, currentProgress, false);
                        this.notification.contentView.setTextViewText(R.id.txDownloading_notif, message);
                        // The progress notification stays ongoing and cannot be swiped away while
                        // the download runs.
                        this.notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
                        break;
                    }
                    case 13: {
                        this.notification.contentView = new RemoteViews(this.getApplicationContext().getPackageName(), R.layout.gi_notification_message);
                        this.notification.contentView.setTextViewText(R.id.txDownloading_notif, this.getString(R.string.NOTIFY_MESSAGE_OK));
                        this.notification.flags = Notification.FLAG_AUTO_CANCEL;
                        break;
                    }
                    case 14: {
                        this.notification.contentView = new RemoteViews(this.getApplicationContext().getPackageName(), R.layout.gi_notification_message);
                        this.notification.contentView.setTextViewText(R.id.txDownloading_notif, this.getString(R.string.NOTIFY_MESSAGE_FAIL));
                        this.notification.flags = Notification.FLAG_AUTO_CANCEL;
                        break;
                    }
                }
                this.notification.contentView.setImageViewResource(R.id.ImageView_notif, R.drawable.icon);
                this.notification.contentView.setTextViewText(R.id.title_notif, this.getString(R.string.app_name));
                this.lastNotifyTime = System.currentTimeMillis();
                this.notificationManager.notify(this.notificationId, this.notification);
            }
        }
        catch (Exception ex) {}
    }
    
    public ArrayList getPendingList() {
        return this.pendingViews;
    }
    
    public void setPendingList(final ArrayList viewList) {
        this.pendingViews = viewList;
    }
    
    /**
     * Maps a layout id to its resource name for display. Unknown ids give "Unknown Layout(<id>)".
     */
    public String getLayoutName(final int layoutId) {
        String name;
        switch (layoutId) {
            case R.layout.gi_layout_checking_required_files: {
                name = "gi_layout_checking_required_files";
                break;
            }
            case R.layout.gi_layout_confirm_3g: {
                name = "gi_layout_confirm_3g";
                break;
            }
            case R.layout.gi_layout_confirm_update: {
                name = "gi_layout_confirm_update";
                break;
            }
            case R.layout.gi_layout_confirm_waiting_for_wifi: {
                name = "gi_layout_confirm_waiting_for_wifi";
                break;
            }
            case R.layout.gi_layout_download_anytime: {
                name = "gi_layout_download_anytime";
                break;
            }
            case R.layout.gi_layout_download_files: {
                name = "gi_layout_download_files";
                break;
            }
            case R.layout.gi_layout_download_files_ads: {
                name = "gi_layout_download_files_ads";
                break;
            }
            case R.layout.gi_layout_download_files_cancel_question: {
                name = "gi_layout_download_files_cancel_question";
                break;
            }
            case R.layout.gi_layout_download_files_error: {
                name = "gi_layout_download_files_error";
                break;
            }
            case R.layout.gi_layout_download_files_no_wifi_question: {
                name = "gi_layout_download_files_no_wifi_question";
                break;
            }
            case R.layout.gi_layout_download_files_question: {
                name = "gi_layout_download_files_question";
                break;
            }
            case R.layout.gi_layout_license_info: {
                name = "gi_layout_license_info";
                break;
            }
            case R.layout.gi_layout_logo: {
                name = "gi_layout_logo";
                break;
            }
            case R.layout.gi_layout_mkp_device_not_supported: {
                name = "gi_layout_mkp_device_not_supported";
                break;
            }
            case R.layout.gi_layout_no_data_connection_found: {
                name = "gi_layout_no_data_connection_found";
                break;
            }
            case R.layout.gi_layout_retry_update_version: {
                name = "gi_layout_retry_update_version";
                break;
            }
            case R.layout.gi_layout_sd_space_info: {
                name = "gi_layout_sd_space_info";
                break;
            }
            case R.layout.gi_layout_searching_for_new_version: {
                name = "gi_layout_searching_for_new_version";
                break;
            }
            case R.layout.gi_layout_searching_for_wifi: {
                name = "gi_layout_searching_for_wifi";
                break;
            }
            case R.layout.gi_layout_success_downloaded: {
                name = "gi_layout_success_downloaded";
                break;
            }
            case R.layout.gi_layout_waiting_for_wifi: {
                name = "gi_layout_waiting_for_wifi";
                break;
            }
            case R.layout.gi_main: {
                name = "gi_main";
                break;
            }
            default: {
                name = "Unknown Layout(" + layoutId + ")";
                break;
            }
        }
        return name;
    }
    
    /**
     * The pending list is replaced before the switch is posted to the UI thread, so it is empty
     * when the new layout is built.
     */
    public void showLayout(final int layoutId) {
        this.setPendingList(new ArrayList());
        this.getPendingList().clear();
        final Context context = this.getApplicationContext();
        this.runOnUiThread(new LayoutSwitcher(this, layoutId, context));
    }
    
    /**
     * Both the radio must be on and the wifi network connected. A missing ConnectivityManager
     * counts as not connected.
     */
    public boolean isWifiConnected() {
        boolean connected = false;
        if (this.connectivityManager != null && this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
            connected = this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        }
        return this.wifiManager.isWifiEnabled() && connected;
    }
    
    /**
     * Maps every installer button to a phase change. It runs on the UI thread while the worker
     * loop reads the same fields.
     */
    public void onButtonClicked(final int buttonId) {
        switch (buttonId) {
            // Choosing mobile data turns wifi off, waits 50 ms and remembers to turn wifi back on
            // at launch. Mobile data must then be active and able to reach the download URL;
            // otherwise "no data connection" (11) is shown.
            case R.id.bt_ly_confirm_3g_yes:
            case R.id.bt_ly_confirm_waiting_for_wifi_carrier: {
                if (this.wifiManager.isWifiEnabled()) {
                    this.wifiManager.setWifiEnabled(false);
                    try {
                        Thread.sleep(50L);
                    }
                    catch (Exception ex) {}
                    this.enableWifiOnExit = true;
                }
                if (this.isMobileDataUsable()) {
                    this.transferMode = 0;
                    this.setState(12);
                    break;
                }
                this.setState(11);
                break;
            }
            case R.id.bt_ly_confirm_3g_no:
            case R.id.bt_ly_download_files_question_no: {
                this.setState(19);
                break;
            }
            // With an installed copy on the server side, the logo phase re-runs all checks.
            // Otherwise the marker "0.0.1" makes isGameInstalled true, and phase 30 goes straight
            // to downloading.
            case R.id.bt_ly_confirm_update_yes: {
                if (this.hasInstalledGame) {
                    this.setState(3);
                    break;
                }
                this.writeResVersion("0.0.1");
                this.setState(30);
                break;
            }
            // Declining the update sends an installed copy down the store path; otherwise the run
            // ends.
            case R.id.bt_ly_confirm_update_no: {
                if (this.hasInstalledGame) {
                    this.setState(31);
                    break;
                }
                this.setState(21);
                break;
            }
            case R.id.bt_ly_confirm_waiting_for_wifi_retry:
            case R.id.bt_ly_download_files_no_wifi_question_yes:
            case R.id.bt_ly_no_data_connection_found_yes: {
                this.setState(6);
                break;
            }
            // The waiting-for-wifi cancel also stops listening for wifi changes before the shared
            // cancel handling below.
            case R.id.bt_ly_waiting_for_wifi_cancel: {
                this.waitingForWifi = false;
                this.unregisterWifiReceiver();
            }
            // fall through
            case R.id.bt_ly_confirm_waiting_for_wifi_cancel:
            case R.id.bt_ly_download_files_error_no:
            case R.id.bt_ly_no_data_connection_found_no:
            case R.id.bt_ly_searching_for_wifi_cancel: {
                if (this.http != null) {
                    this.http.close();
                    this.http = null;
                }
                this.continueInstall = false;
                this.setState(19);
                break;
            }
            // These screens end the installer: the loop is stopped without launching the game and
            // the activity finishes.
            case R.id.bt_ly_download_anytime_ok:
            case R.id.bt_ly_license_info_ok:
            case R.id.bt_ly_sd_space_ok: {
                this.continueInstall = false;
                this.setState(21);
                this.finish();
                break;
            }
            // Step 5 freezes runInstallStep, which has no case for it, while the question is
            // shown, and stepBeforeCancel keeps the step to resume.
            case R.id.bt_ly_download_files_cancel: {
                if (this.phase == 12) {
                    this.stepBeforeCancel = this.step;
                    this.step = 5;
                    this.showLayout(R.layout.gi_layout_download_files_cancel_question);
                }
                break;
            }
            // Confirmed cancel: the streams are closed and the half-written archive of the current
            // entry is deleted, but only inside DATA_PATH. Errors, such as an empty list, are
            // ignored.
            case R.id.bt_ly_download_files_cancel_question_yes: {
                this.setState(19);
                try {
                    this.continueInstall = false;
                    this.closeStreams();
                    final PackEntry entry = (PackEntry)this.requiredEntries.get(this.entryIndex);
                    final String relativePath = entry.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/");
                    final String outputPath = GameInstaller.DATA_PATH + relativePath + "/" + entry.getArchiveName();
                    final File outputFile = new File(outputPath);
                    if (outputFile.exists() && isInFolder(outputFile, GameInstaller.DATA_PATH)) {
                        outputFile.delete();
                    }
                }
                catch (Exception ex3) {}
                break;
            }
            case R.id.bt_ly_download_files_cancel_question_no: {
                if (this.phase == 12) {
                    this.step = this.stepBeforeCancel;
                    this.showLayout(R.layout.gi_layout_download_files_ads);
                }
                break;
            }
            // Retrying restarts from the first entry, but only on wifi. Without wifi the no-wifi
            // question (5) is shown.
            case R.id.bt_ly_download_files_error_yes: {
                this.entryIndex = 0;
                this.closeStreams();
                if (!this.isWifiConnected()) {
                    addErrorNumber(244);
                    this.setState(5);
                    break;
                }
                this.setState(12);
                break;
            }
            // In wifi-only mode "no" means give up. In the other modes it behaves like choosing
            // mobile data.
            case R.id.bt_ly_download_files_no_wifi_question_no: {
                if (this.networkMode == this.modeWifiOnly) {
                    this.setState(19);
                    break;
                }
                if (this.wifiManager.isWifiEnabled()) {
                    this.wifiManager.setWifiEnabled(false);
                    try {
                        Thread.sleep(50L);
                    }
                    catch (Exception ex4) {}
                    this.enableWifiOnExit = true;
                }
                if (this.isMobileDataUsable()) {
                    this.transferMode = 0;
                    this.setState(12);
                    break;
                }
                this.setState(11);
                break;
            }
            // transferMode 0 (mobile data already chosen) forbids an active wifi connection;
            // otherwise wifi is required. The start tracker fires once per download, and phase 12
            // begins at step 4 because previousPhase is 9.
            case R.id.bt_ly_download_files_question_yes: {
                if (this.transferMode != 0) {
                    this.transferMode = 1;
                    if (!this.isWifiConnected()) {
                        addErrorNumber(245);
                        this.setState(5);
                        break;
                    }
                }
                else if (this.isWifiConnected()) {
                    this.transferMode = 1;
                    addErrorNumber(517);
                    this.setState(14);
                    break;
                }
                if (!this.downloadTrackerSent) {
                    Tracker.downloadStartTracker(this.networkMode, this.transferMode == 0);
                    this.downloadTrackerSent = true;
                }
                this.ensureDirectory(GameInstaller.DATA_PATH);
                this.resultCode = 0;
                this.setState(12);
                this.showLayout(R.layout.gi_layout_download_files_ads);
                break;
            }
            case R.id.bt_ly_mkp_device_not_supported_ok: {
                this.continueInstall = false;
                this.setState(21);
                break;
            }
            case R.id.bt_ly_retry_update_yes: {
                if (this.hasInstalledGame) {
                    this.setState(3);
                    break;
                }
                this.setState(24);
                break;
            }
            case R.id.bt_ly_retry_update_no: {
                if (this.hasInstalledGame) {
                    this.setState(31);
                    break;
                }
                this.resultCode = 0;
                this.setState(21);
                break;
            }
            case R.id.bt_ly_success_downloaded_ok: {
                this.continueInstall = true;
                this.resultCode = 0;
                this.setState(21);
                break;
            }
            case R.id.bt_ly_waiting_for_wifi_ok: {
                this.moveTaskToBack(true);
                break;
            }
        }
    }
    
    /**
     * Reads the global airplane-mode setting. A missing value counts as off.
     */
    public boolean isAirplaneModeOn(final Context context) {
        return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
    }
    
    /**
     * Always false in wifi-only mode. Otherwise there must be an active non-wifi network and the
     * download URL must answer a connection, which blocks the calling thread.
     */
    public boolean isMobileDataUsable() {
        boolean result;
        if (this.networkMode == this.modeWifiOnly) {
            result = false;
        }
        else {
            this.activeNetwork = this.connectivityManager.getActiveNetworkInfo();
            result = this.activeNetwork != null && this.activeNetwork.getType() != ConnectivityManager.TYPE_WIFI && this.isUrlReachable(this.downloadUrl);
        }
        return result;
    }
    
    // Returns 1 once wifi is connected, -1 when waiting timed out, 0 while still waiting.
    public int handleWifiStage() {
        int result;
        // Each stage that is not ready yet decrements wifiStage, and the shared increment at the
        // end cancels that out, so the same stage repeats; a ready stage moves on. Example: stage
        // 0 with wifi off turns it on and stays at 0; on the next call wifi is enabled, so stage 1
        // follows.
        switch (this.wifiStage) {
            case 0: {
                if (!this.wifiManager.isWifiEnabled()) {
                    this.wifiManager.setWifiEnabled(true);
                    --this.wifiStage;
                }
                result = 0;
                break;
            }
            case 1: {
                if (this.wifiLock == null) {
                    this.wifiLock = this.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "Installer");
                    --this.wifiStage;
                }
                result = 0;
                break;
            }
            case 2: {
                if (!this.wifiLock.isHeld()) {
                    this.wifiLock.acquire();
                    --this.wifiStage;
                }
                result = 0;
                break;
            }
            // Waits, one second per call, for connection info. More than maxWaitSeconds calls (31
            // seconds) returns -1 without resetting wifiWaitCount or the stage.
            case 3: {
                if (this.wifiManager.getConnectionInfo() == null) {
                    --this.wifiStage;
                    ++this.wifiWaitCount;
                    try {
                        Thread.sleep(1000L);
                    }
                    catch (Exception ex) {}
                    if (this.wifiWaitCount > this.maxWaitSeconds) {
                        if (this.http != null) {
                            this.http.close();
                            this.http = null;
                        }
                        result = -1;
                        break;
                    }
                    result = 0;
                    break;
                }
                this.wifiWaitCount = 0;
                result = 0;
                break;
            }
            // Waits in the same way for a real connection. On timeout it returns -1 and the stage
            // and counter are reset so a later call starts again from stage 0.
            case 4: {
                if (!this.isWifiConnected()) {
                    --this.wifiStage;
                    ++this.wifiWaitCount;
                    try {
                        Thread.sleep(1000L);
                    }
                    catch (Exception ex2) {}
                    if (this.wifiWaitCount > this.maxWaitSeconds) {
                        if (this.activeNetwork == null && this.http != null) {
                            this.http.close();
                            this.http = null;
                        }
                        result = -1;
                        this.wifiStage = -1;
                        this.wifiWaitCount = 0;
                        break;
                    }
                    result = 0;
                    break;
                }
                // Once connected, downloading resumes on wifi. wifiStage = 0 plus the increment
                // below leaves it at 1, and wifi is turned off again at launch.
                this.wifiWaitCount = -1;
                this.wifiStage = 0;
                this.transferMode = 1;
                this.setState(12);
                this.disableWifiOnExit = true;
                result = 1;
                break;
            }
            default: {
                result = 0;
                break;
            }
        }
        ++this.wifiStage;
        return result;
    }
    
    public int checkWifiStorage() {
        return this.checkStorageState();
    }
    
    /**
     * Ends the process. API levels above 7 use killProcess; older ones use System.exit.
     */
    void killApp() {
        if (Build.VERSION.SDK_INT > 7) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else {
            System.exit(0);
        }
    }
    
    public void cancelCurrentDialog() {
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
    
    /**
     * Marks the wait and registers the receiver only if none is registered, so repeated calls do
     * not register twice.
     */
    public void startWaitingForWifi() {
        this.waitingForWifi = true;
        if (this.wifiReceiver == null) {
            this.wifiReceiverJustRegistered = true;
            this.registerWifiReceiver(this);
        }
    }
    
    /**
     * The receiver gets wifi network state-change broadcasts through context.
     */
    public void registerWifiReceiver(final Context context) {
        this.wifiReceiver = new WifiStateReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        context.registerReceiver(this.wifiReceiver, filter);
    }
    
    /**
     * Safe to call repeatedly: the reference is cleared after the first unregistration.
     */
    public void unregisterWifiReceiver() {
        if (this.wifiReceiver != null) {
            this.unregisterReceiver(this.wifiReceiver);
            this.wifiReceiver = null;
        }
    }
    
    /**
     * Closes the pack input, any partial output and the HTTP client. The client reference is kept,
     * so openDownloadStream reuses it. Errors are ignored.
     */
    public void closeStreams() {
        try {
            if (this.packStream != null) {
                this.packStream.close();
                this.packStream = null;
            }
            if (this.packOutput != null) {
                this.packOutput.close();
                this.packOutput = null;
            }
            if (this.http != null) {
                this.http.close();
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Runs one downloadAndUnzipEntry call and maps its result: 1 becomes 0 (entry done), -1
     * becomes -5 (continue) and 0 becomes -4 (failed). It also records the entry path for display.
     */
    public int processEntry(final int index) {
        final int entryResult = this.downloadAndUnzipEntry(index);
        this.currentEntryName = ((PackEntry)this.requiredEntries.get(index)).getPath();
        int result;
        // A wifi transfer that lost wifi, or a mobile transfer that gained wifi, is stopped with
        // -4 so the user can choose the network again.
        if ((this.transferMode == 1 && !this.isWifiConnected()) || (this.transferMode == 0 && this.isWifiConnected())) {
            this.transferMode = 1;
            this.closeHttpClient();
            this.resultCode = -4;
            result = this.resultCode;
        }
        else {
            if (entryResult == 0) {
                this.resultCode = -4;
            }
            else if (entryResult == 1) {
                this.resultCode = 0;
            }
            else if (entryResult == -1) {
                this.resultCode = -5;
            }
            // On failure the incomplete archive is deleted so the next attempt starts from an
            // empty file.
            if (this.resultCode == -4) {
                try {
                    final PackEntry entry = (PackEntry)this.requiredEntries.get(index);
                    final String outputPath = GameInstaller.DATA_PATH + entry.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/") + "/" + entry.getArchiveName();
                    final File outputFile = new File(outputPath);
                    if (outputFile.exists() && isInFolder(outputFile, GameInstaller.DATA_PATH)) {
                        outputFile.delete();
                    }
                }
                catch (Exception ex) {
                    addErrorNumber(509);
                }
            }
            result = this.resultCode;
        }
        return result;
    }
    
    /**
     * Sets up paths, services, settings and the pack list, and decides whether this activity keeps
     * running or hands off at once to the alternate start activity. The worker thread is started
     * later, in onStart.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = this.getIntent();
        GameInstaller.sd_folder = this.getSdFolderPath();
        GameInstaller.DATA_PATH = GameInstaller.sd_folder + "/";
        SUtils.setPreference("SDFolder", GameInstaller.sd_folder, GameInstaller.mPreferencesName);
        // A "finishGame" extra closes the activity right away.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("finishGame")) {
            this.finish();
        }
        else {
            // Records this launch in the "offlinePN" preferences and schedules an alarm broadcast
            // three days from now. FLAG_UPDATE_CURRENT replaces the pending alarm on each launch.
            final Calendar calendar = Calendar.getInstance();
            final SharedPreferences offlinePrefs = this.getSharedPreferences("offlinePN", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = offlinePrefs.edit();
            editor.putLong("LastPlayedAt", calendar.getTimeInMillis());
            editor.putInt("NOOFPN", 0);
            editor.commit();
            calendar.add(Calendar.DATE, 3);
            final Intent ialarm = new Intent(this, AlarmReceiver.class);
            ialarm.putExtra("alarm_message", "ROBIN PLAY THE GAME");
            final PendingIntent pintent = PendingIntent.getBroadcast(this, 192837, ialarm, PendingIntent.FLAG_UPDATE_CURRENT);
            final AlarmManager alarm = (AlarmManager)this.getSystemService("alarm");
            alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pintent);
            GameInstaller.m_portalCode = "google_market";
            this.wifiManager = (WifiManager)this.getSystemService("wifi");
            GameInstaller.mDeviceInfo = (TelephonyManager)this.getSystemService("phone");
            this.connectivityManager = (ConnectivityManager)this.getSystemService("connectivity");
            this.settingsLoader = new SettingsLoader();
            this.settingsLoader.loadSettings(this);
            // An installed copy makes the old pack.info obsolete, so it is deleted and the entries
            // are cleared. loadPackInfo below then finds no file.
            if (this.isGameInstalled()) {
                final File f = new File("/data/data/com.solsatra.android.ANMP.GloftUFHM/pack.info");
                if (f.exists()) {
                    f.delete();
                }
                this.packEntries = null;
            }
            else {
                final File appDataDir = new File(GameInstaller.DATA_PATH);
                if (!appDataDir.exists()) {
                    this.writeDefaultResVersion();
                }
            }
            this.loadPackInfo();
            this.resultCode = 0;
            this.continueInstall = false;
            Tracking.init(GameInstaller.mDeviceInfo);
            final IntentFilter filter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
            this.airplaneReceiver = new AirplaneModeReceiver(this);
            this.registerReceiver(this.airplaneReceiver, filter);
            this.http = new HttpClient();
            this.resolveDownloadUrl();
            // The name contains no '/', so the replace leaves it unchanged. The internal file's
            // presence is tested by opening it.
            final String storeFileName = "UNO".replace('/', 'S');
            final String internalFileName = new String(storeFileName);
            boolean internalFileExists;
            try {
                SUtils.getContext().openFileInput(internalFileName).close();
                internalFileExists = true;
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                internalFileExists = false;
            }
            // With the internal file present and no store2D marker, a readable server pack header
            // marks hasInstalledGame.
            if (internalFileExists && !this.hasStore2DFile() && this.openUrlStream(this.downloadUrl) && this.readPackInfoHeader()) {
                this.hasInstalledGame = true;
            }
            // With the marker present, the server is asked again only once a week, and the marker
            // is removed when the header is readable.
            if (internalFileExists && this.hasStore2DFile() && this.shouldRecheckInstallTime() && this.openUrlStream(this.downloadUrl) && this.readPackInfoHeader()) {
                this.hasInstalledGame = true;
                this.deleteStore2DFile();
            }
            if (this.http != null) {
                this.http.close();
                this.http = null;
            }
            // The marker is still there and no installed copy was confirmed, so the alternate
            // start activity is opened. exiting keeps onDestroy from killing the process.
            if (!this.hasInstalledGame && this.hasStore2DFile()) {
                final Intent startIntent = new Intent();
                startIntent.setClassName(this.getPackageName(), this.uno2dClassName);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(startIntent);
                this.exiting = true;
                this.assets = null;
                this.finish();
            }
            else {
                GameInstaller.m_sInstance = this;
            }
        }
    }
    
    /**
     * Worker-thread body. It resets the run state, steps the phase machine until phase 21 or exit,
     * then launches the next activity.
     */
    @Override
    public void run() {
        Looper.prepare();
        this.phase = 0;
        this.step = 0;
        this.resultCode = 0;
        this.continueInstall = true;
        this.downloadTrackerSent = false;
        this.sizeFormat = new DecimalFormat("#,##0.00");
        this.storeRequired = false;
        while (this.phase != 21 && !this.exiting) {
            this.stepCompleted = false;
            // While paused, the loop idles in 50 ms steps, except during verification (phase 20)
            // and during phase 12 steps 4 and 7, so a transfer keeps running in the background.
            if (GameInstaller.bIsPaused && (this.phase != 12 && this.phase != 20 || this.phase == 12 && this.step != 7 && this.step != 4)) {
                try {
                    Thread.sleep(50L);
                }
                catch (Exception ex) {}
                continue;
            }
            this.runStep();
            try {
                Thread.sleep(20L);
            }
            catch (Exception ex2) {}
            this.stepCompleted = true;
        }
        // The store path was taken: wait until the window has focus again, then start the
        // alternate start activity.
        if (this.storeRequired) {
            this.exiting = true;
            final Intent startIntent = new Intent();
            while (GameInstaller.s_isPauseGame) {
                try {
                    Thread.sleep(100L);
                }
                catch (Exception e2) {}
            }
            startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startIntent.setClassName(this.getPackageName(), this.uno2dClassName);
            this.startActivity(startIntent);
            this.assets = null;
            this.finish();
        }
        else {
            // Only a clean finish with installing allowed starts the game. Otherwise the activity
            // just finishes.
            if (this.resultCode == 0 && this.continueInstall) {
                try {
                    // Libraries collected by needsDownload are loaded from LIBS_PATH. A load that
                    // throws an Exception stops the rest of the loop, and the error is ignored.
                    if (GameInstaller.sNativeLibs != null && GameInstaller.sNativeLibs.length > 0) {
                        for (int i = 0; i < GameInstaller.sNativeLibs.length; ++i) {
                            System.load(GameInstaller.LIBS_PATH + GameInstaller.sNativeLibs[i]);
                        }
                    }
                }
                catch (Exception ex3) {}
                // Puts the wifi radio back to the opposite of what the installer changed.
                if (this.disableWifiOnExit) {
                    this.wifiManager.setWifiEnabled(false);
                }
                else if (this.enableWifiOnExit) {
                    this.wifiManager.setWifiEnabled(true);
                }
                this.ensureDirectory(GameInstaller.DATA_PATH);
                Tracking.onLaunchGame(2);
                GameInstaller.sbStarted = true;
                this.exiting = true;
                final Intent startIntent = new Intent();
                startIntent.setClassName(this.getPackageName(), this.gameClassName);
                while (GameInstaller.s_isPauseGame) {
                    try {
                        Thread.sleep(100L);
                    }
                    catch (Exception e3) {}
                }
                this.startActivity(startIntent);
            }
            this.finish();
        }
    }
    
    /**
     * Parses pack.info into packEntries. Any parse exception leaves packEntries null, which the
     * phase checks treat as "no pack information".
     */
    public void loadPackInfo() {
        this.deviceModel = Build.MANUFACTURER + Build.MODEL;
        this.packInfoParser = null;
        this.packInfoParser = new PackInfoParser(this);
        try {
            this.packEntries = null;
            this.packEntries = this.packInfoParser.parse("/data/data/com.solsatra.android.ANMP.GloftUFHM/pack.info");
        }
        catch (Exception ex) {}
    }
    
    /**
     * 1 (version unknown) while savedVersion is negative, so isFlagSet(flagVersion) is true.
     */
    public int getVersionStatus() {
        return (this.savedVersion < 0) ? 1 : 0;
    }
    
    /**
     * The store2D marker file's existence is the only state these helpers handle. Creation and
     * deletion failures are printed and ignored.
     */
    public void createStore2DFile() {
        try {
            File store2DFile = new File(this.store2DPath);
            if (!store2DFile.exists()) {
                store2DFile.createNewFile();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void deleteStore2DFile() {
        try {
            File store2DFile = new File(this.store2DPath);
            if (store2DFile.exists()) {
                store2DFile.delete();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void removeStore2DFile() {
        try {
            File store2DFile = new File(this.store2DPath);
            if (store2DFile.exists()) {
                store2DFile.delete();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * True only if the marker file exists. Errors count as absent.
     */
    public boolean hasStore2DFile() {
        boolean result = false;
        try {
            File store2DFile = new File(this.store2DPath);
            if (store2DFile.exists()) {
                result = true;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * A WIFI_MODE setting in the override file wins; otherwise the server request decides. A
     * missing response, an error code or an unknown value keeps wifi-only.
     */
    public int getNetworkType() {
        int networkMode = this.modeWifiOnly;
        String override = this.getWifiModeOverride();
        if (override != null) {
            if (override.equals("WIFI_ONLY") || override.equals("TRUE")) {
                return this.modeWifiOnly;
            }
            if (override.equals("WIFI_3G") || override.equals("FALSE")) {
                return this.modeWifi3g;
            }
            if (override.equals("WIFI_3G_ORANGE_IL")) {
                return this.modeWifiOrange;
            }
        }
        this.device = new Device();
        this.player = new XPlayer(this.device);
        this.player.sendRequest();
        // Polls every 50 ms until the request completes, with no timeout.
        while (!this.player.isRequestComplete()) {
            try {
                Thread.sleep(50L);
            }
            catch (Exception ex) {}
        }
        if (XPlayer.getWHTTP().response == null) {
            networkMode = this.modeWifiOnly;
        }
        else if (XPlayer.getLastErrorCode() == 0) {
            if (XPlayer.getWHTTP().response.equals("WIFI_ONLY")) {
                networkMode = this.modeWifiOnly;
            }
            else if (XPlayer.getWHTTP().response.equals("WIFI_3G")) {
                networkMode = this.modeWifi3g;
            }
            else if (XPlayer.getWHTTP().response.equals("WIFI_3G_ORANGE_IL")) {
                networkMode = this.modeWifiOrange;
            }
        }
        return networkMode;
    }
    
    /**
     * Reads five characters starting two after "VERSION_AVAILABLE" and before "SERVER_URL". For
     * example, "VERSION_AVAILABLE: 1.2.3\nSERVER_URL" gives "1.2.3". Any parsing failure falls
     * back to "3.1.4".
     */
    public String parseAvailableVersion(final String responseBody) {
        String versionString = "3.1.4";
        try {
            final String versionAndRest = responseBody.split("SERVER_URL")[0].split("VERSION_AVAILABLE")[1];
            versionString = versionAndRest.substring(2, 7);
        }
        catch (Exception ex) {}
        return versionString;
    }
    
    public String getWifiModeOverride() {
        final String overrideValue = SUtils.getOverriddenSetting(GameInstaller.DATA_PATH + "qaTestingConfigs.txt", "WIFI_MODE");
        if (overrideValue == null) {
            return null;
        }
        return overrideValue;
    }
    
    /**
     * A DATA_LINK override is used as the whole URL. Otherwise the URL is a base (the
     * DOWNLOAD_BASE override or the default) plus model, device, product and version parameters
     * and the portal code.
     */
    public String buildDownloadUrl(final int downloadMode) {
        String downloadUrl = "";
        final String downloadLink = SUtils.getOverriddenSetting(GameInstaller.DATA_PATH + "qaTestingConfigs.txt", "DATA_LINK");
        if (downloadLink != null) {
            downloadUrl = downloadLink;
            this.usingDataLinkOverride = true;
        }
        else {
            this.usingDataLinkOverride = false;
            final String downloadBase = SUtils.getOverriddenSetting(GameInstaller.DATA_PATH + "qaTestingConfigs.txt", "DOWNLOAD_BASE");
            downloadUrl = (downloadBase != null ? downloadBase : "http://dl.example") + "/partners/androidmarket/d.cdn.php?model=" + SUtils.getPhoneModel() + "&device=" + SUtils.getPhoneDevice() + "&product=1402&version=1.0.6";
            if (GameInstaller.m_portalCode != "00") {
                downloadUrl = downloadUrl + "&portal=" + GameInstaller.m_portalCode;
            }
        }
        return downloadUrl;
    }
    
    /**
     * Runs one iteration of the phase machine. A step of -1 means setState just ran, and this call
     * performs the phase's entry setup before anything else.
     */
    public void runStep() {
        if (this.step == -1) {
            if (this.phase == 12) {
                // Coming from the question, confirm or store phases, pack.info is already loaded.
                // The ranged request therefore starts at the first required entry's offset and
                // covers all their archives, and entry transfer (step 4) begins at once.
                if (this.previousPhase == 9 || this.previousPhase == 10 || this.previousPhase == 31) {
                    this.entryCount = this.requiredEntries.size();
                    final int offset = ((PackEntry)this.requiredEntries.get(0)).getArchiveOffset();
                    int totalSize = 0;
                    for (int i = 0; i < this.requiredEntries.size(); ++i) {
                        totalSize += ((PackEntry)this.requiredEntries.get(i)).getArchiveSize();
                    }
                    GameInstaller.packStreamOffset = offset;
                    this.openDownloadStream(offset, totalSize);
                    this.step = 4;
                }
                else {
                    this.step = 0;
                }
            }
            else {
                this.step = 0;
                try {
                    Thread.sleep(50L);
                }
                catch (Exception ex) {}
            }
        }
        else {
            switch (this.phase) {
                case 0: {
                    this.setState(2);
                    break;
                }
                // Phase 2 is the first decision after start-up. Saved version state and local
                // files choose between the update confirmation, the logo checks (3) and going
                // straight on (21).
                case 2: {
                    this.resetFlags();
                    // A SKIP_VALIDATION value of "1" in the override file skips all checks and
                    // lets the game start.
                    final String overrideValue = SUtils.getOverriddenSetting(GameInstaller.DATA_PATH + "qaTestingConfigs.txt", "SKIP_VALIDATION");
                    if (overrideValue != null && overrideValue.equals("1")) {
                        this.setState(21);
                        this.resultCode = 0;
                        this.versionChecked = true;
                        this.continueInstall = true;
                        break;
                    }
                    this.loadVersionPrefs(GameInstaller.mPreferencesName);
                    this.setFlag(this.flagVersion, this.getVersionStatus());
                    this.entryIndex = 0;
                    // An unknown version needs the server. An installed copy on the server side is
                    // asked about first (27).
                    if (this.isFlagSet(this.flagVersion)) {
                        if (this.hasInstalledGame) {
                            this.setState(27);
                            break;
                        }
                        this.setState(3);
                        break;
                    }
                    if (this.packEntries != null && this.packEntries.size() > 0) {
                        this.setFlag(this.flagStorage, this.checkStorageState());
                        this.setFlag(this.flagInstalled, this.isGameInstalled() ? 1 : 0);
                        this.setFlag(this.flagRequired, this.collectRequiredFiles());
                        if (this.isFlagSet(this.flagRequired)) {
                            this.setFlag(this.flagSpace, this.checkFreeSpace());
                        }
                        // Any storage, space, missing-file or verification need goes through the
                        // logo phase. With everything in place the installer ends or moves to the
                        // update check.
                        if (this.isFlagSet(this.flagStorage) || this.isFlagSet(this.flagSpace) || this.isFlagSet(this.flagRequired) || this.isFlagSet(this.flagInstalled)) {
                            this.setState(3);
                            break;
                        }
                        this.setState(21);
                        break;
                    }
                    this.setState(3);
                    break;
                }
                case 23:
                case 24:
                case 25:
                case 27:
                case 28:
                case 29:
                case 30: {
                    this.processUpdateCheck();
                    break;
                }
                // Phase 3 waits launchDelayMs after the logo appears. The checks then go in order:
                // storage or space problems, verification of an installed copy, wifi missing,
                // server unreachable, and finally downloading.
                case 3: {
                    if (System.currentTimeMillis() - this.launchTime > this.launchDelayMs) {
                        if (this.packEntries != null && this.packEntries.size() > 0) {
                            if (this.isFlagSet(this.flagStorage) || this.isFlagSet(this.flagSpace)) {
                                this.setState(4);
                            }
                            else if (this.isFlagSet(this.flagInstalled)) {
                                this.setState(20);
                            }
                            else if (!this.isWifiConnected()) {
                                addErrorNumber(240);
                                this.setState(5);
                            }
                            else if (this.isWifiConnected() && !this.isUrlReachable(this.downloadUrl)) {
                                addErrorNumber(260);
                                this.setState(14);
                            }
                            else {
                                this.setState(12);
                            }
                        }
                        else if (!this.isWifiConnected()) {
                            addErrorNumber(241);
                            this.setState(5);
                        }
                        else if (this.isWifiConnected() && !this.isUrlReachable(this.downloadUrl)) {
                            addErrorNumber(261);
                            this.setState(14);
                        }
                        else {
                            this.setState(12);
                        }
                    }
                    break;
                }
                // On first entry, phase 5 reports the no-wifi screen once. Modes that allow mobile
                // data also show the "no" button and hide the waiting bar.
                case 5: {
                    if (this.step == 0) {
                        Tracker.launchInstallerTracker(this.networkMode, false);
                        if (this.networkMode == this.modeWifi3g || this.networkMode == this.modeWifiOrange) {
                            this.setViewVisible(R.id.bt_ly_download_files_no_wifi_question_no, true);
                            this.setWaitingBarVisible(R.id.WaitingBar01, false);
                        }
                        this.step = 1;
                    }
                    break;
                }
                // Phase 6 drives handleWifiStage in modes with mobile data. A timeout leads to the
                // waiting screen (7) when waiting was already requested or the user came from the
                // confirm screen; otherwise to the confirm screen (8).
                case 6: {
                    if (this.networkMode == this.modeWifi3g || this.networkMode == this.modeWifiOrange) {
                        final int wifiStageResult = this.handleWifiStage();
                        if (this.waitingForWifi) {
                            if (wifiStageResult > 0) {
                                this.unregisterWifiReceiver();
                            }
                            else if (wifiStageResult < 0) {
                                this.setState(7);
                            }
                        }
                        else if (wifiStageResult < 0) {
                            if (this.previousPhase == 8) {
                                this.setState(7);
                            }
                            else {
                                this.setState(8);
                            }
                        }
                    }
                    else if (this.resumeWifiPending && this.isWifiConnected()) {
                        this.setState(12);
                        this.resumeWifiPending = false;
                    }
                    break;
                }
                // Phase 7 moves the task to the background after wifiWaitMs with focus. The
                // broadcast receiver resumes the work.
                case 7: {
                    if (this.windowFocused && System.currentTimeMillis() - this.focusTime > this.wifiWaitMs) {
                        this.moveTaskToBack(true);
                    }
                    break;
                }
                // Phase 12 clears the download counters on step 0 and then hands each pass to
                // runInstallStep.
                case 12: {
                    if (this.step == 0) {
                        this.downloadedKb = 0;
                        this.remainderBytes = 0;
                        this.step = 2;
                        break;
                    }
                    this.runInstallStep();
                    break;
                }
                // On entry, phase 13 stores the verification marker when needed. If a download
                // really ran, it sends the finish tracker, shows the OK button and releases the
                // wifi lock; the tracker flag makes this happen once.
                case 13: {
                    if (this.step == 0) {
                        if (this.isFlagSet(this.flagInstalled)) {
                            this.writeDefaultResVersion();
                        }
                        if (this.downloadTrackerSent) {
                            Tracker.downloadFinishTracker(this.networkMode, this.transferMode == 0);
                            this.setViewVisible(R.id.bt_ly_success_downloaded_ok, true);
                            this.setWaitingBarVisible(R.id.WaitingBar01, false);
                            this.downloadTrackerSent = false;
                            this.releaseWifiLock();
                        }
                        this.step = 1;
                    }
                    break;
                }
                // Phase 20 re-checks every entry, including CRCs. When anything is missing or
                // corrupt, the space checks decide between the space screen, the store path and
                // the download question. When nothing is missing, the run ends.
                case 20: {
                    this.verifyChecksums = true;
                    final int result = this.collectRequiredFiles();
                    if (this.requiredEntries.size() > 0) {
                        this.verifyChecksums = false;
                        this.writeDefaultResVersion();
                        this.setFlag(this.flagStorage, this.checkStorageState());
                        this.setFlag(this.flagRequired, result);
                        this.setFlag(this.flagSpace, this.checkFreeSpace());
                        if (this.isFlagSet(this.flagStorage) || this.isFlagSet(this.flagSpace)) {
                            this.setState(4);
                        }
                        else if (this.isGenericBuild && this.isFlagSet(this.flagVersion)) {
                            addErrorNumber(183);
                            this.setState(31);
                        }
                        else {
                            this.setState(9);
                        }
                    }
                    else {
                        this.writeDefaultResVersion();
                        this.setState(21);
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Reads the version state saved by earlier runs. The defaults -1 and true mean unknown version
     * and generic build.
     */
    private void loadVersionPrefs(final String prefsName) {
        this.savedVersion = SUtils.getPreferenceInt("CurrentVersion", -1, prefsName);
        this.isGenericBuild = SUtils.getPreferenceBoolean("IsGenericBuild", true, prefsName);
    }
    
    /**
     * Releases the HTTP client, the wifi lock and both receivers. Unless another activity was
     * started (exiting), the whole process is ended.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.http != null) {
            this.http.close();
            this.http = null;
        }
        this.releaseWifiLock();
        if (this.airplaneReceiver != null) {
            this.unregisterReceiver(this.airplaneReceiver);
            this.airplaneReceiver = null;
        }
        this.unregisterWifiReceiver();
        GameInstaller.m_sInstance = null;
        this.assets = null;
        if (!this.exiting) {
            this.killApp();
        }
    }
    
    /**
     * Volume and camera keys return false so the system still handles them. Every other key is
     * consumed.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_CAMERA;
    }
    
    /**
     * Back acts on the current screen through dismissCurrentLayout, and only on the first event of
     * a repeat.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.dismissCurrentLayout();
            result = true;
        }
        else {
            result = keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_CAMERA;
        }
        return result;
    }
    
    /**
     * Setting bIsPaused makes the worker loop idle outside transfers and send progress to a
     * notification.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GameInstaller.bIsPaused = true;
        this.cancelCurrentDialog();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    /**
     * Resumes a wifi-only download if the user enabled wifi in the system settings. Either way the
     * pending flag is cleared, and any installer notification is removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GameInstaller.bIsPaused = false;
        if (this.networkMode == this.modeWifiOnly && this.resumeWifiPending) {
            if (this.isWifiConnected()) {
                this.setState(12);
            }
            this.resumeWifiPending = false;
        }
        this.cancelNotification();
    }
    
    /**
     * The worker thread is started only once per activity instance, even across stop and start
     * cycles.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!this.started) {
            this.started = true;
            this.assets = this.getAssets();
            new Thread(this).start();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * Hidden diagnostics. On error-related screens (only after an error was recorded) a long press
     * in the top-left corner opens a dialog with device, configuration and error codes. On the
     * download question (phase 9) a gesture from the top-left to the top-right corner shows the
     * configuration and install path.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The "||" binds last, so phase 9 qualifies even when no error was recorded.
        if (GameInstaller.m_prevErrorMessage != "" && (this.phase == 1 || this.phase == 14 || this.phase == 5 || this.phase == 31) || this.phase == 9) {
            if (this.logoRight == 0 && this.logoBottom == 0) {
                final ImageView logo = (ImageView)this.findViewById(R.id.LogoImage);
                if (logo != null) {
                    final int bottom = logo.getHeight() + logo.getTop();
                    final int width = logo.getWidth();
                    // Both values take the larger of the logo's bottom and right edges, so the hot
                    // corner is a square.
                    this.logoRight = (this.logoBottom = Math.max(bottom, width + logo.getLeft()));
                }
            }
            // In phase 9, a press in the left corner arms the gesture. A move inside the right
            // corner starts the hold timer, and a release there after more than m_delayTime ms
            // opens the dialog. A press or release anywhere else disarms it.
            if (this.phase == 9) {
                final int action = event.getAction();
                final Display display = this.getWindowManager().getDefaultDisplay();
                final int screenWidth = display.getWidth();
                if (event.getX() < this.logoRight && event.getY() < this.logoBottom) {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            this.touchArmed = true;
                            this.longPressArmed = false;
                            this.cancelCurrentDialog();
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            this.touchArmed = false;
                            break;
                        }
                    }
                }
                else if (event.getX() > screenWidth - this.logoRight && event.getX() < screenWidth && event.getY() < this.logoBottom) {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            this.longPressArmed = false;
                            this.touchArmed = false;
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            if (this.longPressArmed && System.currentTimeMillis() - this.lastTouchTime > GameInstaller.m_delayTime) {
                                this.touchArmed = false;
                                this.longPressArmed = false;
                                this.dialog = new AlertDialog.Builder(this).setNeutralButton("Close", null).create();
                                this.dialog.setMessage("Configuration: " + this.buildConfigString() + "\nInstallation Path: " + GameInstaller.DATA_PATH);
                                this.dialog.setTitle("Installer version 3.3.1394");
                                this.dialog.show();
                            }
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            if (this.touchArmed) {
                                this.lastTouchTime = System.currentTimeMillis();
                                this.longPressArmed = true;
                                this.touchArmed = false;
                            }
                            break;
                        }
                    }
                }
                else {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_UP: {
                            this.touchArmed = false;
                            this.longPressArmed = false;
                            break;
                        }
                    }
                }
                return true;
            }
            // On the other screens the press must stay in the left corner for more than
            // m_delayTime ms before a move or release opens the dialog.
            if (event.getX() < this.logoRight && event.getY() < this.logoBottom) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        this.lastTouchTime = System.currentTimeMillis();
                        this.touchArmed = true;
                        this.cancelCurrentDialog();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE: {
                        if (this.touchArmed && System.currentTimeMillis() - this.lastTouchTime > GameInstaller.m_delayTime) {
                            this.touchArmed = false;
                            this.dialog = new AlertDialog.Builder(this).setNeutralButton("Close", null).create();
                            this.dialog.setMessage("Device: " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + "\nGame: " + this.getString(R.string.app_name) + " 1.0.6\nConfiguration: " + this.buildConfigString() + "\nError:" + GameInstaller.m_prevErrorMessage);
                            this.dialog.setTitle("Installer version 3.3.1394");
                            this.dialog.show();
                        }
                        break;
                    }
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Focus drives the notification choice in phases 13 and 14, the waiting timeout in phase 7 and
     * the launch wait in run().
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        this.windowFocused = hasFocus;
        GameInstaller.s_isPauseGame = !hasFocus;
        this.focusTime = System.currentTimeMillis();
    }
    
    /**
     * Fetches the manager again each time, so this works even if no notification was ever posted.
     */
    void cancelNotification() {
        this.notificationManager = (NotificationManager)this.getSystemService("notification");
        this.notificationManager.cancel(this.notificationId);
    }
}

/*
 * Offers, downloads, checks and installs a fallback X5 web core, then asks for an app restart.
 * Prompts pass consent, SDK, network and saved-state checks. Accepting starts
 * startDownloadIfNeeded, which applies time and retry limits and queues an OkDownload task. Its
 * DownloadCompletionListener reports progress and installs a file whose MD5 matches. A successful
 * install stores the version and a restart flag, which lead to showRestartPrompt and
 * restartApplication. Static AtomicBooleans and weak references to the current page and dialog
 * link the threads. Lasting state lives in one SharedPreferences file, which getPrefs wipes when
 * its state version differs from CORE_VERSION.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Offers an on-demand download and installation of the X5 web core, followed by a restart prompt.
 */
public final class X5CoreFallback {

    private static final String LOG = "X5CoreFallback";
    private static final String FILE_NAME = "tbs.apk";
    private static final String DOWNLOAD_URL =
            "https://files.example:8555/group1/M00/00/00/CjwhJGdXrfqAKHHoAulDeaGRgrU790.apk";
    /**
     * The expected MD5 of the downloaded file; isValidApk compares it case-insensitively, so an
     * upper- or lower-case hex digest both match.
     */
    private static final String CORE_MD5 = "5296ee1b508ba2dc220766a743d38b48";
    /**
     * Serves both as the version passed to the installer and as a stored marker: installed_version
     * must equal it to count as installed, and state_version must equal it or getPrefs clears all
     * saved state.
     */
    private static final int CORE_VERSION = 46007;

    /**
     * A recorded download start counts as active for 15 * 60 * 1000 = 900,000 ms; an older start
     * is treated as abandoned.
     */
    private static final long DOWNLOAD_STALE_MS = 15 * 60 * 1000L;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, used both as the wait after a download failure and as
     * the wait between install attempts.
     */
    private static final long DOWNLOAD_RETRY_MS = 24 * 60 * 60 * 1000L;
    /**
     * Once download_failures reaches 3, downloads are refused no matter how much time has passed;
     * the counter is cleared only by a verified download or by a getPrefs reset.
     */
    private static final int MAX_DOWNLOAD_FAILURES = 3;
    /**
     * The same kind of cap for installCore; install_attempts is removed only after a success code.
     */
    private static final int MAX_INSTALL_ATTEMPTS = 3;

    /**
     * Progress arrives on download threads, since callbacks to the UI thread are turned off, so
     * the update is posted to the main looper before it touches the dialog.
     */
    public static void postProgressValue(final int progress) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateDownloadProgress(progress);
            }
        });
    }

    /**
     * Not forced, so beyond the shared checks TbsSdkHelper.isDownloadAllowed() must also be true.
     */
    public static void maybeShowPromptOnPage(final Context context) {
        maybeShowPrompt(context, false);
    }

    /**
     * Claimed in startDownloadIfNeeded and released on its refusal paths, in taskEnd, and when
     * installation is refused, rejected or finishes; while set, maybeShowPrompt shows nothing.
     */
    public static final AtomicBoolean downloadInProgress = new AtomicBoolean(false);
    /**
     * Stops dialogs from stacking: claimed in maybeShowPrompt and released when the page is gone
     * or either button is pressed.
     */
    public static final AtomicBoolean promptShowing = new AtomicBoolean(false);
    /**
     * Released only when no live page is found; after the restart dialog has been shown it stays
     * set, so it is not shown again in this process.
     */
    public static final AtomicBoolean restartPromptShowing = new AtomicBoolean(false);

    /**
     * Both are set when the user accepts the download, so background progress and the later
     * restart prompt can reach that page and dialog without keeping them alive.
     */
    public static volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);
    public static volatile WeakReference<TipsDialog> currentDialog = new WeakReference<>(null);
    /**
     * Marks that initOkDownload has already tried to configure OkDownload in this process.
     */
    public static final AtomicBoolean downloadStarted = new AtomicBoolean(false);

    // Install result codes treated as success.
    public static boolean isSuccessStatusCode(final int code) {
        switch (code) {
            case 200:
            case 220:
            case 221:
            case 232:
            case 233:
            case 236:
                return true;
            // Any other code, including unknown ones, counts as failure and leaves
            // installed_version unset.
            default:
                return false;
        }
    }

    /**
     * A null context yields false instead of throwing.
     */
    public static boolean isCoreInstalled(final Context context) {
        return context != null
                && getPrefs(context.getApplicationContext()).getInt("installed_version", 0)
                == CORE_VERSION;
    }

    /**
     * True only between a successful install and restartApplication clearing restart_required.
     */
    public static boolean needsRestart(final Context context) {
        return isCoreInstalled(context)
                && getPrefs(context.getApplicationContext())
                .getBoolean("restart_required", false);
    }

    /**
     * A missing, non-regular or partly downloaded file fails the check.
     */
    public static boolean isValidApk(final File file) {
        return file.isFile() && CORE_MD5.equalsIgnoreCase(FileUtils.getFileMD5ToString(
                file.getAbsolutePath()));
    }

    /**
     * Returns true when the core is installed or a forced prompt was requested, even if
     * maybeShowPrompt then shows nothing; it returns false when the context, consent, SDK or
     * network is missing.
     */
    public static boolean ensureCoreAvailable(final Context context) {
        if (context == null) {
            return false;
        }
        final Context appContext = context.getApplicationContext();
        if (!PermissionUtils3.hasConsent(appContext) || !TbsSdkHelper.isAvailable()) {
            return false;
        }
        if (isCoreInstalled(appContext)) {
            if (needsRestart(appContext)) {
                showRestartPrompt(context);
            }
            return true;
        }
        if (!isNetworkConnected(appContext)) {
            return false;
        }
        // Removing the earlier decline lets the forced prompt ask the user again.
        getPrefs(appContext).edit()
                .remove("download_prompt_declined")
                .apply();
        maybeShowPrompt(context, true);
        return true;
    }

    public static void maybeShowPrompt(final Context context, final boolean force) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (!PermissionUtils3.hasConsent(appContext) || !TbsSdkHelper.isAvailable()) {
            return;
        }
        // A forced call skips only this check; the others still apply.
        if (!force && !TbsSdkHelper.isDownloadAllowed()) {
            return;
        }

        if (!isNetworkConnected(appContext)) {
            return;
        }
        final SharedPreferences prefs = getPrefs(appContext);
        // An installed core needs no download; a pending restart is shown instead.
        if (prefs.getInt("installed_version", 0) == CORE_VERSION) {
            if (prefs.getBoolean("restart_required", false)) {
                showRestartPrompt(context);
            }
            Log.i(LOG, "Verified X5 fallback core was already installed");
            return;
        }
        if (prefs.getBoolean("download_prompt_declined", false)) {
            Log.i(LOG, "Skip X5 fallback prompt: user previously declined");
            return;
        }
        // The dialog needs a live Activity; a context that does not unwrap to one skips the
        // prompt.
        final Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.i(LOG, "Skip X5 fallback prompt: no active page available");
            return;
        }
        // downloadInProgress is checked first, so no prompt appears during a download; the
        // compare-and-set then claims promptShowing atomically, so two callers cannot both show a
        // dialog.
        if (downloadInProgress.get() || !promptShowing.compareAndSet(false, true)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPrompt(activity, force, appContext);
            }
        });
    }

    public static void showPrompt(final Activity activity,
                                  final boolean forced,
                                  final Context context) {
        // The page may have died before this ran on the UI thread; releasing the flag lets a later
        // page prompt.
        if (activity.isFinishing() || activity.isDestroyed()) {
            promptShowing.set(false);
            return;
        }

        // A one-element array lets the click listeners reach the dialog, because a local cannot be
        // used inside its own initializer.
        final TipsDialog[] dialogBox = new TipsDialog[1];
        dialogBox[0] = new TipsDialog(
                activity,
                "下载网页兼容组件",
                null,
                forced
                        ? "为了保证当前手机正常打开快运达业务页面，可下载约47MB的网页兼容组件。"
                        + "使用移动网络可能产生流量费用，是否立即下载并安装？"
                        : "您的手机系统版本过低，为了保证当前手机正常打开快运达业务页面，"
                        + "需要下载约47MB的网页兼容组件。使用移动网络可能产生流量费用，"
                        + "是否立即下载并安装？",
                "暂不下载",
                "下载并安装",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A saved decline makes maybeShowPrompt skip later prompts until
                        // ensureCoreAvailable removes it or getPrefs resets the file.
                        getPrefs(context).edit()
                                .putBoolean("download_prompt_declined", true)
                                .apply();
                        promptShowing.set(false);
                        dialogBox[0].dismiss();
                        Log.i(LOG, "User declined X5 fallback download");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promptShowing.set(false);
                        // Recording the page and dialog here lets background progress and the
                        // later restart prompt find them.
                        currentActivity = new WeakReference<>(activity);
                        currentDialog = new WeakReference<>(dialogBox[0]);
                        dialogBox[0].showDownloading();
                        startDownloadIfNeeded(context);
                    }
                }
        );
        dialogBox[0].show();
    }
    /**
     * Updates are dropped once the dialog is dismissed or collected.
     */
    public static void updateDownloadProgress(final int progress) {
        final TipsDialog dialog = currentDialog.get();
        if (dialog == null) {
            return;
        }
        dialog.setProgress(progress);
    }

    public static void dismissCurrentDialog() {
        final TipsDialog dialog = currentDialog.get();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the reference makes later progress updates do nothing.
        currentDialog = new WeakReference<>(null);
    }
    /**
     * Resetting download_started_at to 0 clears the 15-minute guard, leaving the 24-hour wait and
     * the failure cap to decide the next attempt.
     */
    public static void recordDownloadFailure(final Context context) {
        final SharedPreferences prefs = getPrefs(context);
        final int failures = prefs.getInt("download_failures", 0);
        prefs.edit()
                .putInt("download_failures", failures + 1)
                .putLong("last_download_failure_at", System.currentTimeMillis())
                .putLong("download_started_at", 0L)
                .apply();
    }

    /**
     * Checks run in order: consent, SDK and network; already installed; a recent start; a download
     * in this process; the directory; an already verified file; the retry policy. Each refusal
     * also dismisses the dialog.
     */
    public static void startDownloadIfNeeded(final Context context) {
        if (!PermissionUtils3.hasConsent(context) || !TbsSdkHelper.isAvailable()
                || !isNetworkConnected(context)) {
            downloadInProgress.set(false);
            dismissCurrentDialogOnMainThread();
            return;
        }
        final SharedPreferences prefs = getPrefs(context);
        if (prefs.getInt("installed_version", 0) == CORE_VERSION) {
            dismissCurrentDialogOnMainThread();
            showRestartPrompt(context);
            return;
        }
        final long now = System.currentTimeMillis();
        final long startedAt = prefs.getLong("download_started_at", 0L);
        // Example: a start 10 minutes ago gives 600,000 < 900,000, so this returns; after 16
        // minutes 960,000 passes. A value of 0 means no start is recorded.
        if (startedAt > 0L && now - startedAt < DOWNLOAD_STALE_MS) {
            Log.i(LOG, "X5 fallback download is already active or awaiting recovery");
            dismissCurrentDialogOnMainThread();
            return;
        }
        // download_started_at guards across process restarts, while this flag guards only the
        // running process.
        if (!downloadInProgress.compareAndSet(false, true)) {
            dismissCurrentDialogOnMainThread();
            return;
        }

        // Falls back to internal storage when external storage is unavailable.
        File directory = context.getExternalFilesDir("tbs");
        if (directory == null) {
            directory = new File(context.getFilesDir(), "tbs");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e(LOG, "Unable to create X5 core download directory");
            downloadInProgress.set(false);
            dismissCurrentDialogOnMainThread();
            return;
        }
        final File apkFile = new File(directory, FILE_NAME);
        // A verified file from an earlier run is installed directly; installCore still applies its
        // own attempt limits.
        if (isValidApk(apkFile)) {
            dismissCurrentDialogOnMainThread();
            installCore(context, apkFile);
            return;
        }

        final int failures = prefs.getInt("download_failures", 0);
        final long lastFailureAt = prefs.getLong("last_download_failure_at", 0L);
        // Example: 3 failures block for good; 1 failure 2 hours ago gives 7,200,000 < 86,400,000,
        // so it is blocked until 24 hours have passed.
        if (failures >= MAX_DOWNLOAD_FAILURES
                || (lastFailureAt > 0L && now - lastFailureAt < DOWNLOAD_RETRY_MS)) {
            Log.w(LOG, "X5 fallback download suppressed by persistent retry policy");
            downloadInProgress.set(false);
            dismissCurrentDialogOnMainThread();
            return;
        }

        initOkDownload(context);
        // Saved before the task is queued, so a relaunch within 15 minutes will not start a second
        // download.
        prefs.edit().putLong("download_started_at", now).apply();
        Log.i(LOG, "Starting on-demand X5 fallback download");
        // One connection, progress at most every 1,000 ms, and callbacks on the download thread,
        // which is why progress goes through postProgressValue.
        new com.liulishuo.okdownload.DownloadTask.Builder(DOWNLOAD_URL, directory)
                .setFilename(FILE_NAME)
                .setMinIntervalMillisCallbackProcess(1_000)
                .setAutoCallbackToUIThread(false)
                .setConnectionCount(1)
                .build()
                .enqueue(new DownloadCompletionListener(context, apkFile));
    }

    public static void dismissCurrentDialogOnMainThread() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    /**
     * Uses the page that accepted the download if it is alive, else unwraps the given context;
     * with neither, the flag is released so a later page can show the prompt.
     */
    public static void showRestartPrompt(final Context context) {
        if (!restartPromptShowing.compareAndSet(false, true)) {
            return;
        }
        Activity activity = currentActivity.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activity = findActivity(context);
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            restartPromptShowing.set(false);
            Log.i(LOG, "No active page for restart prompt; waiting for the next H5 page");
            return;
        }
        final Activity safeActivity = activity;
        safeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInstallCompleteDialog(safeActivity);
            }
        });
    }

    public static void showInstallCompleteDialog(final Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            restartPromptShowing.set(false);
            return;
        }
        // No decline text or listener is passed, so restarting is the only button offered.
        final TipsDialog dialog = new TipsDialog(
                activity,
                "安装完成",
                null,
                "网页兼容组件已安装完成，需要重启快运达司机端后生效。",
                null,
                "立即重启",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restartApplication(activity.getApplicationContext());
                    }
                });
        dialog.show();
    }

    public static void restartApplication(final Context context) {
        final SharedPreferences prefs = getPrefs(context);
        // commit writes the flag before the process is killed; if the write fails, no restart
        // happens and restart_required stays set.
        if (!prefs.edit().putBoolean("restart_required", false).commit()) {
            Log.e(LOG, "Unable to persist X5 restart state");
            return;
        }
        final Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            Log.e(LOG, "Unable to restart application: launch intent unavailable");
            return;
        }
        // The launch activity starts in a new task, clearing the existing pages.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final Handler handler = new Handler(Looper.getMainLooper());
        // After 500 ms the app is relaunched, then the current process is killed and exits.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(launchIntent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }, 500L);
    }

    public static void installCore(final Context context, final File apkFile) {
        final SharedPreferences prefs = getPrefs(context);
        final long now = System.currentTimeMillis();
        final int attempts = prefs.getInt("install_attempts", 0);
        final long lastAttemptAt = prefs.getLong("last_install_attempt_at", 0L);
        // Refuses, releasing downloadInProgress, when consent or SDK is missing, the MD5 does not
        // match, 3 attempts were made, or the last attempt was less than 24 hours ago.
        if (!PermissionUtils3.hasConsent(context) || !TbsSdkHelper.isAvailable()
                || !isValidApk(apkFile) || attempts >= MAX_INSTALL_ATTEMPTS
                || (lastAttemptAt > 0L && now - lastAttemptAt < DOWNLOAD_RETRY_MS)) {
            downloadInProgress.set(false);
            return;
        }
        // The attempt is recorded before installing, so a failure code or a rejected request still
        // counts toward the cap; clearing download_started_at ends the 15-minute guard.
        prefs.edit()
                .putInt("install_attempts", attempts + 1)
                .putLong("last_install_attempt_at", now)
                .putLong("download_started_at", 0L)
                .apply();
        Log.i(LOG, "Installing verified on-demand X5 fallback core");
        final TbsListener listener = new TbsListener() {
            @Override
            public void onInstallFinish(final int code) {
                // On success the installed marker and restart flag are stored and attempt tracking
                // is reset; a failure code leaves the attempt counted and the 24-hour wait in
                // force.
                if (isSuccessStatusCode(code)) {
                    getPrefs(context).edit()
                            .putInt("installed_version", CORE_VERSION)
                            .putBoolean("restart_required", true)
                            .remove("install_attempts")
                            .remove("last_install_attempt_at")
                            .apply();
                    Log.i(LOG, "X5 fallback core installation succeeded");
                    showRestartPrompt(context);
                } else {
                    Log.e(LOG, "X5 fallback core installation failed; code=" + code);
                }
                downloadInProgress.set(false);
            }

            @Override
            public void onDownloadFinish(final int code) {
            }

            @Override
            public void onDownloadProgress(final int progress) {
            }
        };
        if (!TbsSdkHelper.installTbs(context, CORE_VERSION, apkFile.getAbsolutePath(), listener)) {
            Log.e(LOG, "X5 fallback installation request was rejected");
            downloadInProgress.set(false);
        }
    }
    public static boolean isDownloading() {
        return downloadInProgress.get();
    }

    /**
     * A missing ConnectivityManager and a lack of an active network both count as offline.
     */
    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Sets up OkDownload once per process with a SQLite breakpoint store; an
     * IllegalArgumentException here is logged and the existing instance is kept.
     */
    public static void initOkDownload(final Context context) {
        if (!downloadStarted.compareAndSet(false, true)) {
            return;
        }
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(context)
                    .downloadStore(new SqliteBreakpointStore(context))
                    .build());
        } catch (IllegalArgumentException ignored) {
            Log.i(LOG, "OkDownload already configured; reusing existing instance");
        }
    }

    /**
     * Walks the ContextWrapper chain to the first Activity; a wrapper whose base is itself, or a
     * non-wrapper context, yields null instead of an endless loop.
     */
    public static Activity findActivity(final Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            final Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }

    public static SharedPreferences getPrefs(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "x5_core_fallback", Context.MODE_PRIVATE);
        // This runs on every access: when state_version differs from CORE_VERSION, all keys,
        // including counters and the decline flag, are cleared synchronously before use.
        if (prefs.getInt("state_version", 0) != CORE_VERSION) {
            prefs.edit()
                    .clear()
                    .putInt("state_version", CORE_VERSION)
                    .commit();
        }
        return prefs;
    }

    /**
     * Tracks bytes so that download callbacks become percentages, cancels the task when consent is
     * withdrawn, and at taskEnd either installs the verified file or records the failure.
     */
    public static final class DownloadCompletionListener implements DownloadListener {
        private final Context context;
        private final File apkFile;
        private long totalBytes;
        private long downloadedBytes;

        public DownloadCompletionListener(final Context context, final File apkFile) {
            this.context = context;
            this.apkFile = apkFile;
        }

        @Override
        public void taskStart(final com.liulishuo.okdownload.DownloadTask task) {
            stopIfNoConsent(task);
        }

        @Override
        public void connectEnd(final com.liulishuo.okdownload.DownloadTask task,
                                      final int responseCode,
                                      final int requestHeaderCount,
                                      final Map<String, List<String>> headers) {
        }

        @Override
        public void connectStart(final com.liulishuo.okdownload.DownloadTask task,
                                    final int blockIndex,
                                    final Map<String, List<String>> requestHeaders) {
        }

        @Override
        public void connectTrialEnd(final com.liulishuo.okdownload.DownloadTask task,
                                  final int blockIndex,
                                  final Map<String, List<String>> responseHeaders) {
        }

        @Override
        public void connectTrialStart(final com.liulishuo.okdownload.DownloadTask task,
                                       final Map<String, List<String>> responseHeaders) {
        }

        @Override
        public void fetchStart(final com.liulishuo.okdownload.DownloadTask task,
                                  final int blockIndex,
                                  final long contentLength) {
            // Sets the total only when no breakpoint callback has already set it, adding bytes
            // already counted to this fetch's content length.
            if (this.totalBytes <= 0L) {
                this.totalBytes = downloadedBytes + contentLength;
            }
        }

        @Override
        public void fetchProgress(final com.liulishuo.okdownload.DownloadTask task,
                                     final int blockIndex,
                                     final long increment) {
            downloadedBytes += increment;
            reportProgress();
            stopIfNoConsent(task);
        }

        @Override
        public void fetchEnd(final com.liulishuo.okdownload.DownloadTask task,
                                           final int blockIndex,
                                           final long currentBlockOffset) {
        }

        @Override
        public void downloadFromBreakpoint(final com.liulishuo.okdownload.DownloadTask task,
                                    final BreakpointInfo model) {
            // Resuming restores both counters from the breakpoint, so the percentage continues
            // instead of starting again at 0.
            this.totalBytes = model.getTotalLength();
            this.downloadedBytes = model.getTotalOffset();
            reportProgress();
        }

        @Override
        public void downloadFromBeginning(final com.liulishuo.okdownload.DownloadTask task,
                                    final BreakpointInfo model,
                                    final ResumeFailedCause cause) {
            this.totalBytes = model.getTotalLength();
            this.downloadedBytes = 0L;
            reportProgress();
        }

        @Override
        public void taskEnd(final com.liulishuo.okdownload.DownloadTask task,
                               final EndCause cause,
                               final Exception realCause) {
            // The dialog closes on every outcome, so it never shows installation progress.
            dismissCurrentDialogOnMainThread();
            if (cause == EndCause.COMPLETED && isValidApk(apkFile)) {
                getPrefs(context).edit()
                        .remove("download_failures")
                        .remove("last_download_failure_at")
                        .putLong("download_started_at", 0L)
                        .apply();
                installCore(context, apkFile);
                return;
            }
            // A completed file whose MD5 does not match is deleted, so the next attempt downloads
            // it fresh instead of reusing it.
            if (cause == EndCause.COMPLETED && apkFile.exists() && !apkFile.delete()) {
                Log.w(LOG, "Unable to remove X5 core that failed MD5 verification");
            }
            Log.e(LOG, "X5 fallback download failed or MD5 verification failed: " + cause,
                    realCause);
            // A cancellation, including one from the consent check, is not counted as a failure;
            // it only clears the start time, so no 24-hour wait applies.
            if (cause == EndCause.CANCELED) {
                getPrefs(context).edit().putLong("download_started_at", 0L).apply();
            } else {
                recordDownloadFailure(context);
            }
            downloadInProgress.set(false);
        }

        public final void reportProgress() {
            // Nothing is reported until a total is known, which also avoids dividing by zero.
            if (totalBytes <= 0L) {
                return;
            }
            // Example: 25,000,000 of 50,000,000 bytes gives 2,500,000,000 / 50,000,000 = 50; the
            // min keeps overshoot at 100.
            final int progress = (int) Math.min(100L, downloadedBytes * 100L / totalBytes);
            postProgressValue(progress);
        }

        /**
         * Checked at the start and after each progress chunk, so a withdrawal is noticed within
         * one chunk.
         */
        public final void stopIfNoConsent(final com.liulishuo.okdownload.DownloadTask task) {
            if (!PermissionUtils3.hasConsent(context)) {
                Log.i(LOG, "Stopping X5 fallback download: privacy consent no longer available");
                task.cancel();
            }
        }
    }
}

/*
 * Drives offline downloads and offline database upkeep through numbered messages on a handler
 * thread, once DownloaderStarter has installed the handle. TaskHandler dispatches codes 0 to 7:
 * frequency refresh, first download, peak-checked download, cleanup, shutdown, frequency decay,
 * and listener registration and removal. Downloads start through OfflineScheduler, whose finish
 * callback posts message 2 so another check follows each run. Peak windows and a random delay,
 * loaded at construction, push a check later instead of running it.
 */
package offline.download;

import android.os.SystemClock;

import app.context.AppContext;
import app.flags.FlagTracker;
import app.offline.OfflineDatabase;
import app.state.PhoneStateSource;
import app.state.StatusListener;
import app.util2.PeakTimes;
import cell.CellView;
import engine.CallbackContext;
import engine.CollectEngine;
import engine.EngineCallback;
import log.Logger;
import settings.CollectConfig;
import settings.LocationConfig;
import storage.DbFrequencyStore;
import thread.handler.HandlerWrapper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public final class OfflineDownloader {
    public LocationConfig config;
    public CollectConfig collectConfig;
    public boolean stopped;
    /**
     * Null until DownloaderStarter installs it; scheduleDownload and the scheduler callback read
     * it under the read lock and post nothing while it is null.
     */
    public CollectEngine handle;
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public Object monitor = new Object();
    public OfflineScheduler scheduler;
    public long lastRunTime;
    /**
     * Both come from stored values in the constructor; while the current time falls in a peak
     * window, messages 1 and 2 are reposted after PeakTimes.randomDelay(randomTime) plus 10
     * seconds.
     */
    public int[][] peakTimes;
    public int randomTime;
    /**
     * Registered for action id 4 by the starter and by message 6, it reposts messages 1 and 5 with
     * no delay on event 4, unless fewer than 10 seconds have passed since lastRunTime; with
     * lastRunTime 100000, an event at 105000 is dropped and one at 111000 schedules the download.
     */
    public StatusListener timeListener = new StatusListener() {
        @Override
        public final void onStatus(long eventId, JSONObject data) {
            if (eventId == 4) {
                long now = SystemClock.elapsedRealtime();
                if (now - OfflineDownloader.this.lastRunTime < 10000) {
                    return;
                }
                OfflineDownloader.scheduleDownload(OfflineDownloader.this, 0L);
            }
        }

        @Override
        public final long getActionId() {
            return 4L;
        }
    };

    public final class TaskHandler implements EngineCallback {
        public CallbackContext callback;

        public TaskHandler(CallbackContext callback) {
            this.callback = callback;
        }

        @Override
        public final void handleMessage(int what, int param1, int param2, Object obj) {
            // Becomes true only when clearing is enabled and the clear config says a clear is due;
            // every table is then emptied before the routine cleanup.
            boolean skipOver = false;
            switch (what) {
                // Message 0 refreshes the frequency store, but only while isNetworkReady holds.
                case 0:
                    try {
                        if (OfflineDownloader.this.isNetworkReady()) {
                            DbFrequencyStore.getInstance().refresh();
                            return;
                        }
                        return;
                    } catch (Throwable t) {
                        Logger.error("OfflineDownloader", t);
                        return;
                    }
                case 1:
                    try {
                        OfflineDownloader.tryFirstDownload(OfflineDownloader.this);
                        return;
                    } catch (Throwable t2) {
                        Logger.error("OfflineDownloader", t2);
                        return;
                    }
                case 2:
                    try {
                        OfflineDownloader.checkPeakDownload(OfflineDownloader.this);
                        return;
                    } catch (Throwable t3) {
                        Logger.error("OfflineDownloader", t3);
                        return;
                    }
                // Message 3 does maintenance in order: an optional full clear, then removal of
                // expired records, then trimming of low-frequency ones.
                case 3:
                    try {
                        if (!OfflineDownloader.this.isNetworkReady()) {
                            return;
                        }
                        if (OfflineDownloader.this.collectConfig.isClearEnabled() && Logger.isClearNeeded(OfflineDownloader.this.collectConfig.getClearConfig())) {
                            skipOver = true;
                        }
                        if (skipOver) {
                            OfflineDatabase.getInstance().clearAllTables();
                        }
                        OfflineDatabase.getInstance().cleanupExpiredRecords();
                        OfflineDatabase.getInstance().trimLowFrequencyRecords();
                        return;
                    } catch (Throwable t4) {
                        Logger.error("OfflineDownloader", t4);
                        return;
                    }
                // Message 4 shuts down: it unregisters timeListener and quits the callback context
                // the handler was built with.
                case 4:
                    try {
                        PhoneStateSource monitor = AppContext.services.getPhoneStateSource();
                        StatusListener timeListener = OfflineDownloader.this.timeListener;
                        ((FlagTracker) monitor).removeListener(timeListener);
                        if (this.callback != null) {
                            this.callback.quit();
                            return;
                        }
                        return;
                    } catch (Throwable t5) {
                        Logger.error("OfflineDownloader", t5);
                        return;
                    }
                // Message 5 decays stored frequencies when Logger.isDecayDue reports it and both
                // configs are enabled; scheduleDownload posts it together with message 1.
                case 5:
                    try {
                        if (Logger.isDecayDue() && OfflineDownloader.this.isNetworkReady()) {
                            OfflineDatabase.getInstance().decayFrequencies();
                            return;
                        }
                        return;
                    } catch (Throwable t6) {
                        Logger.error("OfflineDownloader", t6);
                        return;
                    }
                // Messages 6 and 7 register or remove timeListener without touching the handler,
                // so status events can be switched on and off; 6 needs handle to be set to obtain
                // its thread.
                case 6:
                    try {
                        if (OfflineDownloader.this.handle != null) {
                            PhoneStateSource monitor2 = AppContext.services.getPhoneStateSource();
                            StatusListener timeListener2 = OfflineDownloader.this.timeListener;
                            CallbackContext context = ((HandlerWrapper) OfflineDownloader.this.handle).thread;
                            ((FlagTracker) monitor2).addListener(timeListener2, context);
                            return;
                        }
                        return;
                    } catch (Throwable t7) {
                        Logger.error("OfflineDownloader", t7);
                        return;
                    }
                case 7:
                    try {
                        PhoneStateSource monitor3 = AppContext.services.getPhoneStateSource();
                        StatusListener timeListener3 = OfflineDownloader.this.timeListener;
                        ((FlagTracker) monitor3).removeListener(timeListener3);
                        return;
                    } catch (Throwable t8) {
                        Logger.error("OfflineDownloader", t8);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Reposts messages 1 and 5 after the given delay under the read lock; removing each one first
     * replaces any pending copy, so repeated calls within the delay push the run later rather than
     * queueing extra runs.
     */
    public static void scheduleDownload(OfflineDownloader downloader, long delay) {
        downloader.lock.readLock().lock();
        try {
            CollectEngine handle = downloader.handle;
            if (handle != null) {
                handle.removeMessages(1);
                downloader.handle.sendDelayedMessage(1, delay);
                downloader.handle.removeMessages(5);
                downloader.handle.sendDelayedMessage(5, delay);
            }
        } finally {
            downloader.lock.readLock().unlock();
        }
    }

    /**
     * Handles message 1: nothing happens while a download runs or the configs are disabled, a peak
     * window defers the check, mode 0 starts an unrecorded first download on network type 2, and
     * otherwise mode 1 runs only if canDownload allows it.
     */
    public static void tryFirstDownload(OfflineDownloader downloader) {
        boolean allowed = false;
        if (downloader.scheduler.running || !downloader.isNetworkReady()) {
            return;
        }
        CellView monitor = AppContext.services.getCellView();
        // This count serves as the network type; 2 and 1 are the only values that can lead to a
        // download.
        int netType = monitor.getCellCount();
        long now = System.currentTimeMillis();
        // Only message 1 is reposted here, so the check retries after each delay until the time
        // leaves the peak window.
        if (PeakTimes.isInPeakTime(now, downloader.peakTimes)) {
            downloader.handle.removeMessages(1);
            downloader.handle.sendDelayedMessage(1, PeakTimes.randomDelay(downloader.randomTime) + 10000L);
            Logger.info("OfflineDownloader", "Offline 首次下载命中高峰时刻..");
            return;
        }
        if (downloader.collectConfig.isFirstDownloadEnabled() && netType == 2) {
            // allowed only while the first download has not been recorded yet
            try {
                Logger.ensurePrefs();
                // Logger.firstDownloaded caches the stored flag, with -1 meaning not yet read, so
                // preferences are read only while the cache is unset.
                if (Logger.firstDownloaded == -1) {
                    Logger.firstDownloaded = Logger.prefs.getInt("first_downloaded", 0);
                }
                allowed = Logger.firstDownloaded != 1;
            } catch (Throwable t) {
                allowed = false;
            }
        }
        // For example, with first download enabled but network type 1, allowed stays false and the
        // mode-1 check through canDownload decides.
        if (!allowed) {
            if (downloader.canDownload(netType)) {
                downloader.scheduler.start((byte) 1, netType);
                return;
            }
            return;
        }
        downloader.scheduler.start((byte) 0, netType);
    }

    /**
     * Handles message 2; unlike tryFirstDownload it checks the peak window before anything else
     * and reposts message 2 for later.
     */
    public static void checkPeakDownload(OfflineDownloader downloader) {
        long now = System.currentTimeMillis();
        if (PeakTimes.isInPeakTime(now, downloader.peakTimes)) {
            downloader.handle.removeMessages(2);
            downloader.handle.sendDelayedMessage(2, PeakTimes.randomDelay(downloader.randomTime) + 10000L);
            Logger.info("OfflineDownloader", "Offline 命中高峰时刻..");
            return;
        }
        CellView monitor = AppContext.services.getCellView();
        int netType = monitor.getCellCount();
        // Mode 1 starts only when no download is running, both configs are enabled and canDownload
        // allows the network type.
        if (downloader.scheduler.running || !downloader.isNetworkReady() || !downloader.canDownload(netType)) {
            return;
        }
        downloader.scheduler.start((byte) 1, netType);
    }

    /**
     * Reads the stored peak windows and random delay under the offline keys, then builds the
     * scheduler whose finish callback posts message 2 unless stopped is set.
     */
    public OfflineDownloader(LocationConfig locationConfig, CollectConfig collectConfig) {
        this.config = locationConfig;
        this.collectConfig = collectConfig;
        this.peakTimes = PeakTimes.loadPeakTimes("offline_peaktime_key");
        this.randomTime = PeakTimes.getStoredInt("offline_randomtime_key");
        if (this.peakTimes != null || this.randomTime != 0) {
            Logger.info("OfflineDownloader", "offline peaktime:" + Arrays.deepToString(this.peakTimes) + ",random" + this.randomTime);
        }
        this.scheduler = new OfflineScheduler(collectConfig, new OfflineScheduler.Callback() {
            public final void onFinished() {
                if (OfflineDownloader.this.stopped) {
                    return;
                }
                OfflineDownloader.this.lock.readLock().lock();
                try {
                    if (OfflineDownloader.this.handle != null) {
                        OfflineDownloader.this.handle.removeMessages(2);
                        OfflineDownloader.this.handle.sendMessage(2);
                    }
                } finally {
                    OfflineDownloader.this.lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * Returns true only when both configs are non-null and enabled; no network state is checked
     * here.
     */
    public final boolean isNetworkReady() {
        return this.config != null && this.config.enabled && this.collectConfig != null && this.collectConfig.isEnabled();
    }

    /**
     * Network type 2 needs only the download config to allow it, type 1 also has a daily cap from
     * getMaxNonWifiDownloads, and any other type returns false.
     */
    public final boolean canDownload(int networkType) {
        if (networkType == 2) {
            return Logger.isDownloadAllowed(this.collectConfig.getDownloadConfig());
        }
        boolean allowed = false;
        if (networkType == 1) {
            if (Logger.isDownloadAllowed(this.collectConfig.getDownloadConfig())) {
                int maxCount = this.collectConfig.getMaxNonWifiDownloads();
                try {
                    Logger.ensurePrefs();
                    if (Logger.lastDownloadDay == -1) {
                        Logger.lastDownloadDay = Logger.prefs.getInt("last_download_time", 0);
                    }
                    Calendar cal = Calendar.getInstance();
                    // 6 is Calendar.DAY_OF_YEAR; the counters reset on a new day
                    int day = cal.get(6);
                    if (day != Logger.lastDownloadDay) {
                        Logger.lastDownloadDay = day;
                        Logger.downloadedCount = 0;
                        Logger.nonWifiDownloadedCount = 0;
                        Logger.prefs.putInt("last_download_time", day);
                        Logger.prefs.putInt("downloaded_count", Logger.downloadedCount);
                        Logger.prefs.putInt("nonwifi_downloaded_count", Logger.nonWifiDownloadedCount);
                        Logger.prefs.commit();
                        // The first type-1 check on a new day is allowed without comparing against
                        // the cap, since the count was just reset to zero.
                        allowed = true;
                    } else {
                        if (Logger.nonWifiDownloadedCount == -1) {
                            Logger.nonWifiDownloadedCount = Logger.prefs.getInt("nonwifi_downloaded_count", 0);
                        }
                        // For example, with a cap of 3, a stored count of 2 allows the download
                        // and a count of 3 refuses it; the count is not incremented here.
                        allowed = Logger.nonWifiDownloadedCount < maxCount;
                    }
                } catch (Throwable th) {
                }
            }
            // Any exception in the preference block leaves allowed false, so a storage failure
            // blocks the type-1 download.
            if (allowed) {
                androidx.collection.d_2.f(100052);
            }
        }
        return allowed;
    }

}

/*
 * Starts the offline downloader once the engine supplies a callback context: it installs the
 * message handler, notifies the downloader's monitor, registers the time listener and queues the
 * first delayed tasks.
 */
package offline.download;

import android.os.SystemClock;

import app.context.AppContext;
import app.flags.FlagTracker;
import app.state.PhoneStateSource;
import app.state.StatusListener;
import app.util2.PeakTimes;
import engine.CallbackContext;
import engine.EngineReadyCallback;
import thread.handler.HandlerWrapper;

public final class DownloaderStarter implements EngineReadyCallback {
    public final OfflineDownloader downloader;

    public DownloaderStarter(OfflineDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void start(CallbackContext context) {
        // The inner TaskHandler is bound to this downloader and receives the messages the handle
        // dispatches.
        this.downloader.handle = new HandlerWrapper(context, this.downloader.new TaskHandler(context));
        synchronized (this.downloader.monitor) {
            this.downloader.monitor.notify();
        }
        // The time listener ignores events within 10 seconds of this timestamp, so an event right
        // after start does not trigger an extra download.
        this.downloader.lastRunTime = SystemClock.elapsedRealtime();
        this.downloader.lock.readLock().lock();
        try {
            if (this.downloader.handle != null) {
                PhoneStateSource monitor = AppContext.services.getPhoneStateSource();
                StatusListener timeListener = this.downloader.timeListener;
                CallbackContext startContext = ((HandlerWrapper) this.downloader.handle).thread;
                ((FlagTracker) monitor).addListener(timeListener, startContext);
                // Removing each message before posting it keeps only one pending copy; 0 and 1
                // wait 10 seconds plus a random delay, 3 waits 15 seconds and 5 waits 60 seconds.
                this.downloader.handle.removeMessages(0);
                this.downloader.handle.sendDelayedMessage(0, 10000L + PeakTimes.randomDelay(this.downloader.randomTime));
                this.downloader.handle.removeMessages(5);
                this.downloader.handle.sendDelayedMessage(5, 60000);
                this.downloader.handle.removeMessages(1);
                this.downloader.handle.sendDelayedMessage(1, PeakTimes.randomDelay(this.downloader.randomTime) + 10000L);
                this.downloader.handle.removeMessages(3);
                this.downloader.handle.sendDelayedMessage(3, 15000);
            }
        } finally {
            this.downloader.lock.readLock().unlock();
        }
    }
}

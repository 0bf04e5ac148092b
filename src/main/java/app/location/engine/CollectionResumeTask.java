/*
 * Reverses the collection pause. A started, paused session is resumed, and when its manager has a
 * listener holder, the scan controller's signal listener is registered again with the settings
 * provider and the scan scheduler is restarted with a delay of 20. GPS keeping then resumes, and
 * the cloud updater is rescheduled if it was stopped. It uses the same locks and the same paused
 * and running flags as the pause task, so the two tasks can alternate.
 */
package app.location.engine;

import callback.ListenerHolder;
import app.cloud.CloudUpdater;
import collect.CollectionManager;
import collect.CollectionManagerProxy;
import config.ConfigManager;
import app.context.AppContext;
import gps.GpsKeeper;
import keeper.KeeperState;
import log.Logger;
import scan.ScanController;
import scan.ScanScheduler;
import settings.SettingsModule;
import signal.SignalListener;
import signal.SignalSource;
import worker.Worker;

import java.util.Objects;

public final class CollectionResumeTask implements Runnable {
    @Override
    public final void run() {
        ConfigManager.Session session = ConfigManager.getInstance().session;
        if (session != null) {
            CollectionManagerProxy collectionManagerProxy = session.state;
            if (collectionManagerProxy != null) {
                synchronized (collectionManagerProxy) {
                    // A session that is not started, or not currently paused, is left alone, so a
                    // resume without an earlier pause never calls manager.resume().
                    if (collectionManagerProxy.started && collectionManagerProxy.paused) {
                        CollectionManager manager = collectionManagerProxy.manager;
                        manager.resume();
                        ListenerHolder holder = manager.listenerHolder;
                        // A manager without a listener holder is still marked resumed, but no
                        // listener is registered and no scan is scheduled.
                        if (holder != null) {
                            ScanController controller = (ScanController) holder.listener;
                            Objects.requireNonNull(controller);
                            SignalSource source = AppContext.providers.getSettingsProvider();
                            SignalListener listener = controller.signalListener;
                            Worker worker = controller.worker;
                            ((SettingsModule) source).register(listener, worker);
                            ScanScheduler scheduler = controller.scheduler;
                            scheduler.stopped = false;
                            scheduler.schedule(20L);
                        }
                        collectionManagerProxy.paused = false;
                        Logger.info("CollectionManagerProxy", "collection resume");
                    }
                }
            }
        }
        synchronized (KeeperState.lock) {
            GpsKeeper.resume();
        }
        if (AppContext.cloudUpdater != null) {
            CloudUpdater cloudUpdater = AppContext.cloudUpdater;
            synchronized (cloudUpdater) {
                // Reschedules with the same 2500 delay that init uses, and only when running is
                // false, so a resume without a pause adds no second schedule.
                if (!cloudUpdater.running) {
                    cloudUpdater.running = true;
                    cloudUpdater.schedule(2500L);
                }
            }
        }
    }
}

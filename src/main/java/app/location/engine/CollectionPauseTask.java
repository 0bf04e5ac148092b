/*
 * Shuts down background work in order: it stops the engine's location manager, pauses a running
 * collection session, pauses GPS keeping, sends message 2 to the sub-client controller, cancels
 * the cloud updater's task, and then dispatches the app-exit command. The collection and cloud
 * steps each run under their object's lock and check a flag first, so a second run does not pause
 * them again.
 */
package app.location.engine;

import app.cloud.CloudUpdater;
import collect.CollectionManagerProxy;
import config.ConfigManager;
import app.context.AppContext;
import app.location.discern.LocationDiscerner;
import locationcontrol.LocationDispatcher;
import gps.GpsKeeper;
import keeper.KeeperState;
import log.Logger;

import java.util.Objects;

public final class CollectionPauseTask implements Runnable {
    public final LocationEngine client;

    public CollectionPauseTask(LocationEngine client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.locationManager.stop();
        // Throws NullPointerException if the discerner singleton has no handler, after location
        // stops but before collection, GPS or cloud state changes.
        Objects.requireNonNull(LocationDiscerner.Holder.instance.handler);
        ConfigManager.Session session = ConfigManager.getInstance().session;
        if (session != null) {
            CollectionManagerProxy collectionManagerProxy = session.state;
            if (collectionManagerProxy != null) {
                synchronized (collectionManagerProxy) {
                    // Only a started session that is not yet paused is paused; setting paused
                    // under the same lock keeps a repeat run from calling manager.pause() twice.
                    if (collectionManagerProxy.started && !collectionManagerProxy.paused) {
                        collectionManagerProxy.manager.pause();
                        collectionManagerProxy.paused = true;
                        Logger.info("CollectionManagerProxy", "collection pause");
                    }
                }
            }
        }
        synchronized (KeeperState.lock) {
            GpsKeeper.pause();
        }
        // Same controller handler that init sent message 1 to.
        this.client.subClient.controller.handler.sendEmptyMessage(2);
        if (AppContext.cloudUpdater != null) {
            CloudUpdater cloudUpdater = AppContext.cloudUpdater;
            synchronized (cloudUpdater) {
                // Clearing running and cancelling the task together pairs with the resume path,
                // which reschedules only while running is false.
                if (cloudUpdater.running) {
                    cloudUpdater.running = false;
                    cloudUpdater.scheduler.cancel(cloudUpdater.task);
                }
            }
        }
        LocationDispatcher.dispatchCommand("cmdappexit", 1, 0);
    }
}

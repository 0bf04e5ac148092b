/*
 * Runs when the engine reports ready: sets the hub's handler from a call given the looper factory
 * and gyroSource's handler, then applies any mode setMode parked in pendingMode.
 */
package sensor.fusion;

import app.context.AppContext;
import engine.CallbackContext;
import engine.EngineReadyCallback;
import log.Logger;
import threading.LooperFactory;

public final class SensorInitCallback implements EngineReadyCallback {
    public final SensorHub hub;

    public SensorInitCallback(SensorHub hub) {
        this.hub = hub;
    }

    @Override
    public final void onReady(CallbackContext ctx) {
        hub.handler = androidx.appcompat.widget.c_2.c((LooperFactory) AppContext.looperFactory,
                hub.gyroSource.getHandler(), null);
        Logger.log("sensorpxy", "sensor init");

        if (hub.pendingMode != 0) {
            SensorHub.applyMode(hub, hub.pendingMode);
        }
    }
}

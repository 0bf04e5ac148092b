/*
 * When the engine reports ready, gives the rotation sensor a handler built from the shared handler
 * factory and this callback context, then marks the sensor ready.
 */
package app.gnss4;

import app.context.AppContext;
import engine.CallbackContext;
import engine.EngineReadyCallback;
import thread.handler.HandlerFactory;

public final class ClientSetupCallback implements EngineReadyCallback {
    public final RotationSensor sensor;

    public ClientSetupCallback(RotationSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public void onReady(CallbackContext callbackContext) {
        this.sensor.handler = androidx.appcompat.widget.c_2.c((HandlerFactory) AppContext.handlerFactory, callbackContext, null);
        // Set only after the handler is assigned, because pollTask posts through that handler as
        // soon as ready is true.
        this.sensor.ready = true;
    }
}

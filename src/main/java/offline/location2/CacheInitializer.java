/*
 * Once the engine reports ready, a worker is built from the shared handler factory and the
 * callback context and stored as the locator's offlineWorker.
 */
package offline.location2;

import app.context.AppContext;

import engine.CallbackContext;
import engine.EngineReadyCallback;

import thread.handler.HandlerFactory;

public final class CacheInitializer implements EngineReadyCallback {
    public final OfflineLocator locator;

    @Override
    public final void onReady(CallbackContext callbackContext) {
        this.locator.offlineWorker = androidx.appcompat.widget.c_2.c((HandlerFactory) AppContext.handlerFactory, callbackContext, null);
    }

    public CacheInitializer(OfflineLocator locator) {
        this.locator = locator;
    }
}

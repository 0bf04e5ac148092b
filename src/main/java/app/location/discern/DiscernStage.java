/*
 * Base for the location stages. It holds the callback listener, stage id and priority given at
 * construction, and fixes isRunning to false and stop to a no-op for every subclass.
 */
package app.location.discern;

import core.CallbackContext;

import locationcontrol.ServiceController;

public abstract class DiscernStage implements ServiceController {
    public CallbackContext listener;
    public int priority;
    public int stageId;

    @Override
    public final boolean isRunning() {
        return false;
    }

    @Override
    public final void stop() {
    }

    public DiscernStage(CallbackContext callbackContext, int stageId, int priority) {
        this.listener = callbackContext;
        this.stageId = stageId;
        this.priority = priority;
    }
}

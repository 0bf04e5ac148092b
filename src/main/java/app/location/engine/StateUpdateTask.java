/*
 * Replaces AppConfig.currentValue with the given string, unless AppConfig.isEmpty reports it empty
 * or it equals the current value, in which case nothing changes.
 */
package app.location.engine;

import app.AppConfig;

public final class StateUpdateTask implements Runnable {
    public final String value;

    public StateUpdateTask(String value) {
        this.value = value;
    }

    @Override
    public final void run() {
        String newState = this.value;
        if (!AppConfig.isEmpty(newState) && !newState.equals(AppConfig.currentValue)) {
            AppConfig.currentValue = newState;
        }
    }
}

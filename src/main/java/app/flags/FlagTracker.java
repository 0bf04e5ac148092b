/*
 * Combines the action ids of its status listeners into one bit mask and keeps its registration
 * with StateProvider.instance in step with that mask. Device-state queries are answered by
 * delegating to StateProvider.instance. Incoming status events are dispatched again with the
 * 64-bit id split into two ints.
 */
package app.flags;

import app.callback.CallbackContext;
import app.context.AppContext;
import app.gnss3.NavigationDispatcher;
import app.module.AbstractModule;
import app.module.BaseCallback;
import app.provider.StateProvider;
import app.state.PhoneStateSource;
import app.state.StatusListener;

import org.json.JSONObject;

public final class FlagTracker extends AbstractModule implements PhoneStateSource, StatusListener {
    /**
     * currentFlags is the OR of all listener ids from the latest updateFlags run. previousFlags
     * keeps the value from the run before and is compared to detect a change.
     */
    public long currentFlags = 0;
    public long previousFlags = 0;

    @Override
    public long getActionId() {
        return currentFlags;
    }

    @Override
    public boolean isSupported(StatusListener listener) {
        return removeListener(listener);
    }

    @Override
    public boolean isAllowedFor(StatusListener listener, CallbackContext context) {
        return addListener(listener, context);
    }

    @Override
    public void onStatus(long actionId, JSONObject object) {
        // split the 64-bit id into its high and low halves
        int[] ids = {(int) (actionId >> 32), (int) actionId};
        // For actionId 0x0000000500000003 the event carries 5, then 3.
        dispatchEvent(1, ids[0], ids[1], object);
    }

    @Override
    public boolean isLowPowerMode() {
        return StateProvider.instance.isLowPowerMode();
    }

    @Override
    public boolean isAirplaneMode() {
        return StateProvider.instance.isAirplaneMode();
    }

    @Override
    public boolean isBluetoothOn() {
        return StateProvider.instance.isBluetoothOn();
    }

    @Override
    public boolean isCharging() {
        return StateProvider.instance.isCharging();
    }

    @Override
    public boolean isDebugMode() {
        return StateProvider.instance.isDebugMode();
    }

    @Override
    public boolean isLocationEnabled2() {
        return StateProvider.instance.isLocationEnabled2();
    }

    @Override
    public boolean isMobileConnected() {
        return StateProvider.instance.isMobileConnected();
    }

    @Override
    public boolean isScreenOn() {
        return StateProvider.instance.isScreenOn();
    }

    @Override
    public boolean isUsbConnected() {
        return StateProvider.instance.isUsbConnected();
    }

    @Override
    public boolean isWifiConnected() {
        return StateProvider.instance.isWifiConnected();
    }

    @Override
    public int getNetworkType() {
        return StateProvider.instance.getNetworkType();
    }

    @Override
    public void updateFlags() {
        long flags = 0;
        // Example: listeners with ids 0x1 and 0x4 give flags 0x5. With previousFlags 0x1 the mask
        // differs, so registration is requested again even when already registered.
        for (StatusListener listener : getListeners()) {
            flags |= listener.getActionId();
        }

        currentFlags = flags;

        if (currentFlags > 0) {
            if (!registered || currentFlags != previousFlags) {
                registered = StateProvider.instance.isAllowedFor(this, AppContext.callbackContext);
            }
        } else if (currentFlags == 0) {
            registered = false;
            StateProvider.instance.isSupported(this);
        }

        previousFlags = currentFlags;
    }

    @Override
    public BaseCallback wrapTarget(Object o, CallbackContext context) {
        return new NavigationDispatcher((StatusListener) o, context, 1);
    }
}

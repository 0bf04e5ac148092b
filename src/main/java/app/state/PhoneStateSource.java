/*
 * Read-only view of phone state: boolean checks for airplane mode, charging, location,
 * connectivity, USB, debug mode, Bluetooth, VPN and screen, two checks tied to a StatusListener,
 * and an integer network type.
 */
package app.state;

import callback.CallbackContext;

public interface PhoneStateSource {
    boolean isAirplaneMode();

    boolean isCharging();

    boolean isLocationEnabled();

    boolean isAllowedFor(StatusListener listener, CallbackContext callbackContext);

    boolean isWifiConnected();

    boolean isMobileConnected();

    boolean isUsbConnected();

    boolean isDebugMode();

    boolean isBluetoothOn();

    boolean isSupported(StatusListener listener);

    boolean isVpnConnected();

    boolean isScreenOn();

    int getNetworkType();
}

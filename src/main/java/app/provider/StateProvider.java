/*
 * One shared phone state source. The first call builds the system phone monitor through
 * LazyProvider, and each query is then forwarded to that one monitor. This covers power save,
 * airplane mode, charging, screen, connectivity, location and listener support.
 */
package app.provider;

import app.context.AppContext;
import app.engine.CallbackContext;
import app.gnss6.SystemPhoneMonitor;
import app.state.PhoneStateSource;
import app.state.StatusListener;

import java.util.Objects;

public final class StateProvider
  extends LazyProvider<PhoneStateSource>
  implements PhoneStateSource
{
  public static final StateProvider instance = new StateProvider();
  
  @Override
  public final PhoneStateSource create()
  {
    // With no platform set, creation throws before anything is stored and later calls retry it.
    Objects.requireNonNull(AppContext.platform);
    return new SystemPhoneMonitor();
  }
  
  @Override
  public final boolean isPowerSaveMode()
  {
    return ((PhoneStateSource)get()).isPowerSaveMode();
  }
  
  @Override
  public final boolean isAirplaneMode()
  {
    return ((PhoneStateSource)get()).isAirplaneMode();
  }
  
  @Override
  public final boolean isAllowedFor(StatusListener listener, CallbackContext context)
  {
    // Both listener checks pass the listener straight through; this one passes the callback
    // context as well.
    return ((PhoneStateSource)get()).isAllowedFor(listener, context);
  }
  
  @Override
  public final boolean isBluetoothOn()
  {
    return ((PhoneStateSource)get()).isBluetoothOn();
  }
  
  @Override
  public final boolean isCharging()
  {
    return ((PhoneStateSource)get()).isCharging();
  }
  
  @Override
  public final boolean isDebugMode()
  {
    return ((PhoneStateSource)get()).isDebugMode();
  }
  
  @Override
  public final boolean isLocationEnabled2()
  {
    return ((PhoneStateSource)get()).isLocationEnabled2();
  }
  
  @Override
  public final boolean isMobileConnected()
  {
    return ((PhoneStateSource)get()).isMobileConnected();
  }
  
  @Override
  public final boolean isScreenOn()
  {
    return ((PhoneStateSource)get()).isScreenOn();
  }
  
  @Override
  public final boolean isSupported(StatusListener listener)
  {
    return ((PhoneStateSource)get()).isSupported(listener);
  }
  
  @Override
  public final boolean isUsbConnected()
  {
    return ((PhoneStateSource)get()).isUsbConnected();
  }
  
  @Override
  public final boolean isWifiConnected()
  {
    return ((PhoneStateSource)get()).isWifiConnected();
  }
  
  @Override
  public final int getNetworkType()
  {
    // This network type comes from the phone monitor and is separate from the cell provider's
    // getNetworkType, although both return an int.
    return ((PhoneStateSource)get()).getNetworkType();
  }
}

/*
 * Exposes one shared BLE scan provider that builds the platform scanner on first use through
 * LazyProvider. Every call is then forwarded to it unchanged, and any method, including release or
 * a status query, triggers creation if nothing has yet.
 */
package app.provider;

import app.bluetooth.BleScanProvider;
import app.bluetooth.ScanListener;
import app.bluetooth.ScanRequest;
import app.context.AppContext;
import app.engine.CallbackContext;
import app.gnss6.BluetoothScanner;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;

import java.util.List;
import java.util.Objects;

public final class BluetoothProvider
  extends LazyProvider<BleScanProvider>
  implements BleScanProvider
{
  public static final BluetoothProvider instance = new BluetoothProvider();
  
  @Override
  public final BleScanProvider create()
  {
    // Creation fails with a NullPointerException when the platform is not set. The value stays
    // null, so the next call tries again.
    Objects.requireNonNull(AppContext.platform);
    return new BluetoothScanner();
  }
  
  @Override
  public final boolean canScan()
  {
    return ((BleScanProvider)get()).canScan();
  }
  
  @Override
  public final List<AmapBluetooth> getBeacons(int count)
  {
    return ((BleScanProvider)get()).getBeacons(count);
  }
  
  @Override
  public final boolean isBluetoothEnabled()
  {
    return ((BleScanProvider)get()).isBluetoothEnabled();
  }
  
  @Override
  public final boolean isReady()
  {
    return ((BleScanProvider)get()).isReady();
  }
  
  @Override
  public final boolean release(ScanListener listener)
  {
    // Release also goes through get, so on a provider never used it first creates the scanner and
    // then releases the listener on it.
    return ((BleScanProvider)get()).release(listener);
  }
  
  @Override
  public final boolean setListener(ScanListener listener, CallbackContext context)
  {
    return ((BleScanProvider)get()).setListener(listener, context);
  }
  
  @Override
  public final boolean startIBeaconScan(ScanRequest request, CallbackContext context)
  {
    return ((BleScanProvider)get()).startIBeaconScan(request, context);
  }
  
  @Override
  public final boolean stopIBeaconScan(ScanRequest request)
  {
    return ((BleScanProvider)get()).stopIBeaconScan(request);
  }
}

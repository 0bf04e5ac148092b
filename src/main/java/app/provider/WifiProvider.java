/*
 * One shared Wi-Fi scanner facade that builds the system Wi-Fi provider on first use and forwards
 * enablement, scan and listener calls to it.
 */
package app.provider;

import app.context.AppContext;
import app.engine.CallbackContext;
import app.gnss6.SystemWifiProvider;
import app.wifi.WifiScanListener;
import app.wifi.WifiScanner;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;
import java.util.Objects;

public final class WifiProvider
  extends LazyProvider<WifiScanner>
  implements WifiScanner
{
  public static final WifiProvider instance = new WifiProvider();
  
  @Override
  public final WifiScanner create()
  {
    // Throws when the platform is unset. Nothing is cached then, so the next call tries again.
    Objects.requireNonNull(AppContext.platform);
    return new SystemWifiProvider();
  }
  
  @Override
  public final boolean isWifiEnabled()
  {
    return ((WifiScanner)get()).isWifiEnabled();
  }
  
  @Override
  public final boolean isScanAvailable()
  {
    return ((WifiScanner)get()).isScanAvailable();
  }
  
  @Override
  public final boolean removeScanListener(WifiScanListener listener)
  {
    // Removal goes through get as well, so it can trigger creation of the scanner.
    return ((WifiScanner)get()).removeScanListener(listener);
  }
  
  @Override
  public final boolean addScanListener(WifiScanListener listener, CallbackContext context)
  {
    return ((WifiScanner)get()).addScanListener(listener, context);
  }
  
  @Override
  public final boolean startScan()
  {
    // Starting a scan is forwarded as is; results are read separately through getScanResults.
    return ((WifiScanner)get()).startScan();
  }
  
  @Override
  public final int getWifiState()
  {
    return ((WifiScanner)get()).getWifiState();
  }
  
  @Override
  public final List<AmapWifi> getScanResults()
  {
    return ((WifiScanner)get()).getScanResults();
  }
  
  @Override
  public final AmapWifi getConnectedWifi()
  {
    return ((WifiScanner)get()).getConnectedWifi();
  }
}

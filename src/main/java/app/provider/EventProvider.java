/*
 * One shared GNSS manager facade. The first call of any method builds the system GNSS provider
 * through LazyProvider, and every method then forwards its arguments and result unchanged.
 * Listeners for status, location, measurement, navigation and NMEA are added and removed on that
 * single instance, so additions and removals from anywhere in the program meet on the same
 * manager.
 */
package app.provider;

import app.context.AppContext;
import app.engine.CallbackContext;
import gnss2.GnssManager;
import gnss2.GnssMeasurementListener;
import gnss2.GnssNavigationListener;
import gnss2.GnssStatusListener;
import gnss2.LocationSource;
import gnss2.NmeaListener;
import app.gnss6.SystemGnssProvider;

import java.util.Objects;

public final class EventProvider
  extends LazyProvider<GnssManager>
  implements GnssManager
{
  public static final EventProvider instance = new EventProvider();
  
  @Override
  public final GnssManager create()
  {
    // If the platform is unset this throws, nothing is stored, and the next forwarded call
    // attempts creation again.
    Objects.requireNonNull(AppContext.platform);
    return new SystemGnssProvider();
  }
  
  @Override
  public final boolean addGnssStatusListener(GnssStatusListener listener, CallbackContext context)
  {
    return ((GnssManager)get()).addGnssStatusListener(listener, context);
  }
  
  @Override
  public final boolean addLocationListener(LocationSource source, CallbackContext context)
  {
    return ((GnssManager)get()).addLocationListener(source, context);
  }
  
  @Override
  public final boolean addMeasurementListener(GnssMeasurementListener listener)
  {
    // Unlike the variant below, this passes no callback context to the manager.
    return ((GnssManager)get()).addMeasurementListener(listener);
  }
  
  @Override
  public final boolean addMeasurementListenerWithHandler(GnssMeasurementListener listener, CallbackContext context)
  {
    return ((GnssManager)get()).addMeasurementListenerWithHandler(listener, context);
  }
  
  @Override
  public final boolean addNavigationListener(GnssNavigationListener listener, CallbackContext context)
  {
    return ((GnssManager)get()).addNavigationListener(listener, context);
  }
  
  @Override
  public final boolean addNmeaListener2(NmeaListener listener, CallbackContext context)
  {
    return ((GnssManager)get()).addNmeaListener2(listener, context);
  }
  
  @Override
  public final boolean removePassiveLocationListener(LocationSource source)
  {
    // Even this call creates the manager if no earlier call did.
    return ((GnssManager)get()).removePassiveLocationListener(source);
  }
  
  @Override
  public final boolean isAvailable()
  {
    return ((GnssManager)get()).isAvailable();
  }
  
  @Override
  public final boolean isStarted()
  {
    return ((GnssManager)get()).isStarted();
  }
  
  /**
   * release and reset return nothing, and the cached manager stays in place after either, so later
   * calls keep reaching the same instance.
   */
  @Override
  public final void release()
  {
    ((GnssManager)get()).release();
  }
  
  @Override
  public final boolean removeGnssStatusListener(GnssStatusListener listener)
  {
    return ((GnssManager)get()).removeGnssStatusListener(listener);
  }
  
  @Override
  public final boolean removeLocationListener(LocationSource source)
  {
    return ((GnssManager)get()).removeLocationListener(source);
  }
  
  @Override
  public final boolean removeNavigationListener(GnssNavigationListener listener)
  {
    return ((GnssManager)get()).removeNavigationListener(listener);
  }
  
  @Override
  public final boolean removeNmeaListener2(NmeaListener listener)
  {
    return ((GnssManager)get()).removeNmeaListener2(listener);
  }
  
  @Override
  public final boolean registerLocationListener(LocationSource source, CallbackContext context)
  {
    return ((GnssManager)get()).registerLocationListener(source, context);
  }
  
  @Override
  public final void reset()
  {
    ((GnssManager)get()).reset();
  }
}

/*
 * Forwards fixes to a car or ride filter chosen by setMode, or drops them when no mode is set.
 * Only network fixes with loc type 1 reach the delegate, and a type 0 fix ends a network run and
 * resets the delegate once. Exceptions from the delegate are logged, not rethrown.
 */
package app.filter;

import log.Logger;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

public final class SwitchableFilter
  implements LocationFilter
{
  public LocationFilter delegate;
  
  public boolean fromNetwork;
  
  @Override
  public final boolean isMoving()
  {
    LocationFilter filter = this.delegate;
    if (filter == null) {
      return false;
    }
    return filter.isMoving();
  }
  
  @Override
  public final void onLocation(AmapLocation location)
  {
    LocationFilter filter = this.delegate;
    if (filter == null) {
      return;
    }
    if (location.getType() == 0)
    {
      if (this.fromNetwork) {
        reset();
      }
      this.fromNetwork = false;
      return;
    }
    // A fix that is neither type 0 nor a network fix with loc type 1 is ignored and leaves
    // fromNetwork as it was.
    if (((location instanceof AmapLocationNetwork)) && (((AmapLocationNetwork)location).getLocType() == 1)) {
      this.fromNetwork = true;
    } else {
      return;
    }
    try
    {
      filter.onLocation(location);
      return;
    }
    catch (Exception e)
    {
      Logger.error(e);
    }
  }
  
  @Override
  public final void reset()
  {
    LocationFilter filter = this.delegate;
    if (filter == null) {
      return;
    }
    try
    {
      Logger.info("osd", "reset");
      filter.reset();
      return;
    }
    catch (Exception e)
    {
      Logger.error(e);
    }
  }
  
  public final void setMode(int mode)
  {
    if (mode == 5)
    {
      // Each call builds a fresh filter, so switching mode discards the earlier history.
      this.delegate = new CarFilter();
      Logger.info("osd", "use car");
      return;
    }
    if (mode == 6)
    {
      this.delegate = new RideFilter();
      Logger.info("osd", "use ride");
      return;
    }
    if (this.delegate != null)
    {
      this.delegate = null;
      Logger.info("osd", "no use");
    }
  }
}

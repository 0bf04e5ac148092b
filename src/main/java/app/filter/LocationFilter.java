/*
 * Contract for filters fed with location fixes that report a moving verdict and clear on reset.
 */
package app.filter;

import com.amap.location.support.bean.location.AmapLocation;

public abstract interface LocationFilter
{
  public abstract void onLocation(AmapLocation location);
  
  public abstract boolean isMoving();
  
  public abstract void reset();
}

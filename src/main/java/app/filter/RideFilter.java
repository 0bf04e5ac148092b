/*
 * Judges whether the user is riding from a short history of fixes spaced more than a configured
 * distance apart. It checks recent four-fix windows for steady outward movement. Size and spacing
 * are read once from cloud config, the verdict is recomputed on every fix, and reset clears it
 * with the history.
 */
package app.filter;

import app.cloud.CloudBasicConfig;
import app.cloud.CloudConfigStore;
import app.context.AppContext;
import app.time.ClockSource;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.LinkedList;
import java.util.Objects;

public final class RideFilter
  implements LocationFilter
{
  public boolean configLoaded;
  
  public final LinkedList<AmapLocation> history = new LinkedList<>();
  
  public boolean inRide;
  
  public int maxSize = 10;
  
  public int minDistance = 76;
  
  @Override
  public final boolean isMoving()
  {
    return this.inRide;
  }
  
  @Override
  public final synchronized void onLocation(AmapLocation location)
  {
    if (!this.configLoaded)
    {
      CloudConfigStore config = CloudBasicConfig.Holder.INSTANCE;
      this.maxSize = config.getInt("osdsize", this.maxSize);
      this.minDistance = config.getInt("osdmindis", this.minDistance);
      this.configLoaded = true;
    }
    // Eviction runs before adding, so the history can reach maxSize + 1 entries; with the default
    // 10 it settles at 11.
    if (this.history.size() > this.maxSize) {
      this.history.poll();
    }
    AmapLocation last = this.history.peekLast();
    if ((last == null) || (location.distanceTo(last) > this.minDistance)) {
      this.history.add(location);
    }
    Objects.requireNonNull((ClockSource)AppContext.clock);
    // Windows whose first fix is older than ten minutes, measured against the system clock, are
    // skipped.
    long since = System.currentTimeMillis() - 600000L;
    boolean moving = false;
    if (this.history.size() > 3)
    {
      // A recent run of four points that keeps moving away from its first point counts as riding.
      for (int i = 0; i < this.history.size() - 3; i++)
      {
        if (this.history.get(i).getLocationUtcTime() < since) {
          continue;
        }
        double lastStep = this.history.get(i + 3).distanceTo(this.history.get(i + 2));
        double d1 = this.history.get(i + 3).distanceTo(this.history.get(i));
        double d2 = this.history.get(i + 2).distanceTo(this.history.get(i + 1));
        double d3 = this.history.get(i + 1).distanceTo(this.history.get(i));
        double d4 = this.history.get(i + 2).distanceTo(this.history.get(i));
        // The third point must be farther from the first than both earlier steps. The fourth must
        // be farther from the first than the third is, and farther than its own last step.
        if ((d4 > d3) && (d4 > d2) && (d1 > d4) && (d1 > lastStep))
        {
          moving = true;
          break;
        }
      }
    }
    this.inRide = moving;
  }
  
  @Override
  public final synchronized void reset()
  {
    this.inRide = false;
    this.history.clear();
  }
}

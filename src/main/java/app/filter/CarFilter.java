/*
 * Decides whether recent fixes look like vehicle travel, using a rolling history of up to 30
 * fixes. Each fix is appended, and a gap over 120 s clears the history. A verdict is recomputed at
 * most once per 20 s, and only when more than 10 fixes span over a minute. It picks up to four
 * spaced fixes of the dominant sub type class and stores in inCar whether they lie far apart or
 * move steadily away. isMoving reads that flag and reset clears everything.
 */
package app.filter;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class CarFilter
  implements LocationFilter
{
  public final LinkedList<AmapLocation> history = new LinkedList<>();
  
  public boolean inCar;
  
  /**
   * Time of the last decision. It advances only when four samples were found, so a failed attempt
   * is retried on the next fix.
   */
  public long lastTime = 0L;
  
  @Override
  public final boolean isMoving()
  {
    return this.inCar;
  }
  
  @Override
  public final synchronized void onLocation(AmapLocation location)
  {
    if ((this.history.size() > 0) && (location.getLocationUtcTime() - this.history.peekLast().getLocationUtcTime() > 120000L)) {
      this.history.clear();
    }
    if (this.history.size() >= 30) {
      this.history.poll();
    }
    this.history.add(location);
    if (location.getLocationUtcTime() - this.lastTime <= 20000L) {
      return;
    }
    if ((this.history.size() > 10) && (this.history.peekLast().getLocationUtcTime() - this.history.peekFirst().getLocationUtcTime() > 60000L))
    {
      Iterator<AmapLocation> iterator = this.history.iterator();
      int subTypeCount = 0;
      while (iterator.hasNext()) {
        if (iterator.next().getSubType() == 3) {
          subTypeCount += 1;
        }
      }
      // For example, 13 of 20 fixes with sub type 3 gives 0.65 > 0.6, so targetFlag is 1 and only
      // sub type 3 fixes are sampled; 12 of 20 gives 0.6 and targetFlag 0.
      int targetFlag = (float)subTypeCount / this.history.size() > 0.6D ? 1 : 0;
      // Newest first, pick up to four samples of the dominant sub type that lie at least 20 s apart.
      ArrayList<AmapLocation> samples = new ArrayList<>();
      // The loop stops at index 2, so the two oldest fixes never become samples.
      for (int index = this.history.size() - 1; index > 1; index--) {
        if ((samples.size() <= 0) || (samples.get(samples.size() - 1).getLocationUtcTime() - this.history.get(index).getLocationUtcTime() >= 20000L))
        {
          int flag = this.history.get(index).getSubType() == 3 ? 1 : 0;
          if (flag == targetFlag) {
            samples.add(this.history.get(index));
          }
          if (samples.size() >= 4) {
            break;
          }
        }
      }
      if (samples.size() > 3)
      {
        int farCount = 0;
        for (int i = 1; i < samples.size(); i++)
        {
          double distance = samples.get(i).distanceTo(samples.get(i - 1));
          if (distance > 200.0D)
          {
            farCount += 1;
          }
          else if ((samples.size() > 3) && (targetFlag != 0) && (distance < 30.0D))
          {
            farCount = 0;
            break;
          }
        }
        // Samples hold four fixes here, giving three steps, so two or more steps over 200 m mean
        // in car. With targetFlag 1, a step under 30 m zeroes the count and ends the scan.
        if (farCount >= samples.size() / 2)
        {
          this.inCar = true;
        }
        else if (samples.size() >= 3)
        {
          boolean spread = true;
          for (int i = 1; i < samples.size(); i++) {
            if (samples.get(i).distanceTo(samples.get(i - 1)) < 50.0D)
            {
              spread = false;
              break;
            }
          }
          boolean result = spread;
          if (spread)
          {
            // Each sample must be farther from the first one than the previous sample and than its own step.
            int count = samples.size() - 1;
            double[] fromFirst = new double[count];
            for (int i = 0; i < count; i++) {
              fromFirst[i] = samples.get(i + 1).distanceTo(samples.get(0));
            }
            double[] stepDistance = new double[count];
            for (int i = 1; i < count; i++) {
              stepDistance[i] = samples.get(i + 1).distanceTo(samples.get(i));
            }
            for (int i = 1; i < count; i++) {
              if ((fromFirst[i] < fromFirst[(i - 1)]) || (fromFirst[i] < stepDistance[i]))
              {
                result = false;
                break;
              }
            }
          }
          this.inCar = result;
        }
        else
        {
          this.inCar = false;
        }
        this.lastTime = location.getLocationUtcTime();
      }
    }
  }
  
  @Override
  public final synchronized void reset()
  {
    this.history.clear();
    this.lastTime = 0L;
    this.inCar = false;
  }
}

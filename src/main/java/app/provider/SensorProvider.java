/*
 * One shared sensor source that builds the system sensor provider on first use. Sensor lookup,
 * registration, unregistration and angle computation are all forwarded to it.
 */
package app.provider;

import androidx.fragment.app.i_2;

import app.context.AppContext;
import app.engine.CollectEngine;
import app.gnss6.SystemSensorProvider;
import app.sensor.SensorSource;
import com.amap.location.support.bean.sensor.AmapSensor;

import java.util.Objects;

public final class SensorProvider
  extends LazyProvider<SensorSource>
  implements SensorSource
{
  public static final SensorProvider instance = new SensorProvider();
  
  @Override
  public final SensorSource create()
  {
    // A missing platform makes this throw and leaves no instance, so creation is retried on the
    // next call.
    Objects.requireNonNull(AppContext.platform);
    return new SystemSensorProvider();
  }
  
  @Override
  public final AmapSensor getSensor(int type)
  {
    return ((SensorSource)get()).getSensor(type);
  }
  
  @Override
  public final void unregisterListener(i_2 listener)
  {
    ((SensorSource)get()).unregisterListener(listener);
  }
  
  @Override
  public final float computeAngle(float[] first, float[] second)
  {
    // Even computeAngle goes through get, so its first use creates the system provider.
    return ((SensorSource)get()).computeAngle(first, second);
  }
  
  @Override
  public final boolean registerSensor(i_2 listener, int type, int rate, CollectEngine engine)
  {
    return ((SensorSource)get()).registerSensor(listener, type, rate, engine);
  }
  
  @Override
  public final void unregisterSensor(i_2 listener, int type)
  {
    ((SensorSource)get()).unregisterSensor(listener, type);
  }
}

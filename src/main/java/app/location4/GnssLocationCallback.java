/*
 * Filters and forwards events to one LocationSource client. Event 1 carries a location, which is
 * dropped when it is null, when the client sets available and the fix has a positive diagnosis
 * type, or when the fix is throttled. Events 2 to 4 hand strings to onStatus, onError and
 * onReport, matching the sendEvent calls in GnssLocationProvider's locationListener.
 */
package app.location4;

import app.callback.CallbackContext;
import app.context.AppContext;
import app.module.BaseCallback;

import com.amap.location.support.bean.location.AmapLocation;

import gnss2.LocationSource;

public final class GnssLocationCallback extends BaseCallback<LocationSource> {

        /**
         * Last delivered fix and its elapsed-realtime time, kept only for throttling.
         */
        public AmapLocation lastLocation;
        public long lastTime;

        public GnssLocationCallback(LocationSource listener, CallbackContext context) {
            super(listener, context);
        }

        /**
         * 更新事件
         */
        @Override
        public final void handleEvent(int eventType, int extra1, int extra2, Object object) {
            switch (eventType) {
                case 1: {
                    if (object == null) {
                        return;
                    }

                    AmapLocation location = (AmapLocation) object;
                    if (listener.available && location.getDiagnosisType() > 0) {
                        return;
                    }

                    // Thresholds of up to 1000 ms and 1.0 turn throttling off. Otherwise a fix
                    // passes only if it moved farther than lastValue or more than lastTime ms have
                    // elapsed; with 5000 ms and 10, a fix 4 away after 3 s is dropped, and the
                    // same fix after 6 s is delivered.
                    if (!(listener.lastTime <= 1000L && listener.lastValue <= 1.0)) {
                        long elapsedTime = AppContext.clock.elapsedRealtime() - lastTime;
                        double distance = location.distanceTo(lastLocation);
                        if (!(distance > listener.lastValue || elapsedTime > listener.lastTime)) {
                            return;
                        }
                        lastTime = AppContext.clock.elapsedRealtime();
                        lastLocation = location;
                    }

                    listener.onLocation(location);
                    break;
                }
                case 2:
                    listener.onStatus((String) object, extra1);
                    break;
                case 3:
                    listener.onError((String) object);
                    break;
                case 4:
                    listener.onReport((String) object);
                    break;
            }
        }
    }

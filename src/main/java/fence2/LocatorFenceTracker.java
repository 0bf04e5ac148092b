/*
 * Holds the locators started for one fence, and filters and forwards what they report. Each
 * locator's listener is a FenceCheckListener. It drops locations outside the current fence, fills
 * in the fence's poi id when it is blank, and passes the rest to the shared LocatingListener. That
 * listener stops lower-priority locators and hands the location to the callback, and on timeout it
 * restarts every locator. release() must run before a new fence is assigned, because it stops and
 * clears the locators and drops the old fence.
 */
package fence2;

import androidx.appcompat.app.l_2;

import com.amap.location.support.bean.location.AmapLocation;

import callback.CallbackContext;
import listener.LocationReceiver;
import app.location2.LocationListener2;
import locator.Locator;
import locator.PriorityForwarder;
import locator.PriorityLocationListener;
import log.Logger;
import app.util2.GZipUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class LocatorFenceTracker {
    public SpecificFence fence;
    public ArrayList locators = new ArrayList<>();
    public LocatingListener timeoutListener;
    public LocationListener2 callback;

    public LocatorFenceTracker(LocationListener2 locationListener, CallbackContext context) {
        this.timeoutListener = new LocatingListener(context);
        this.callback = locationListener;
    }

    /**
     * After this, any location that still arrives through a FenceCheckListener is dropped, because
     * fence is null.
     */
    public final void release() {
        Iterator it = this.locators.iterator();
        while (it.hasNext()) {
            ((Locator) it.next()).stop();
        }
        this.locators.clear();
        this.fence = null;
    }

    public final class FenceCheckListener extends PriorityForwarder {
        public FenceCheckListener(int priority, PriorityLocationListener listener) {
            super(priority, listener);
        }

        @Override // PriorityForwarder
        public final void onLocation(AmapLocation amapLocation) {
            SpecificFence specificFence = LocatorFenceTracker.this.fence;
            // A null fence means the tracker was released or left its fence, so late results from
            // stopped locators go no further.
            if (specificFence == null || !specificFence.contains(amapLocation.getLatitude(), amapLocation.getLongitude())) {
                Logger.debug("prilocmgr", l_2.d("loc out of fence:").append(amapLocation.getLatitude()).append("#").append(amapLocation.getLongitude()).toString());
                return;
            }
            // The fence's poi id fills the location only when the location has none, so a poi id
            // set by the locator is kept.
            if (GZipUtils.isBlank(amapLocation.getPoiid())) {
                amapLocation.setPoiid(specificFence.poiId);
            }
            super.onLocation(amapLocation);
        }
    }

    public final class LocatingListener extends PriorityLocationListener {
        public LocatingListener(CallbackContext context) {
            super(3000L, context);
        }

        @Override // PriorityLocationListener
        public final void onLocationResult(AmapLocation amapLocation) {
            // stop the locators whose priority is below that of the delivered location
            Iterator it = LocatorFenceTracker.this.locators.iterator();
            while (it.hasNext()) {
                Locator locator = (Locator) it.next();
                // The test is strictly lower. A location with priority 2 stops locators of
                // priority 1 and leaves those of priority 2 and 3 running.
                if (locator.priority < amapLocation.getPriority()) {
                    locator.stop();
                }
            }
            LocationReceiver receiver = LocatorFenceTracker.this.callback;
            if (receiver != null) {
                receiver.onLocation(amapLocation);
            }
        }

        @Override // PriorityLocationListener
        public final void onLocationDiscarded(AmapLocation amapLocation) {
        }

        @Override // PriorityLocationListener
        public final void onTimeout() {
            Logger.debug("prilocmgr", l_2.d("time out, curr-pri:").append(this.currentPriority).toString());
            Iterator it = LocatorFenceTracker.this.locators.iterator();
            // Every locator restarts here, including any that onLocationResult stopped earlier.
            while (it.hasNext()) {
                ((Locator) it.next()).start();
            }
        }
    }
}

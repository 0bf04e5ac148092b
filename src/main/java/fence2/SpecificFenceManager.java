/*
 * Loads fences from files, groups them by locator type, and checks each location against every
 * group's FenceTracker while running. Entering a fence starts that fence's locators, and leaving
 * the fence stops them. Their results flow through FenceCheckListener and LocatingListener to a
 * PriorityForwarder tagged with the group's type, then to FenceLocationListener, which dispatches
 * them only while running. The public entry points are synchronized on the manager, and the loader
 * takes the same lock when it swaps fences into groups. onLocationUpdate ignores locations until
 * requestLocation has set running.
 */
package fence2;

import com.amap.api.col._3sl.u_2;
import com.amap.location.fusion.original.specific.LocatorManager;
import com.amap.location.support.bean.location.AmapLocation;

import callback.CallbackContext;
import clock.ClockSource;
import app.context.AppContext;
import fence.LocationRequestBase;
import fence3.FenceTracker;
import geo.GeoFenceChecker;
import app.iod.IodManager;
import locator.Locator;
import locator.PriorityForwarder;
import locator.PriorityLocationListener;
import log.Logger;
import app.util2.FileUtils;
import app.util2.GZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SpecificFenceManager extends LocationRequestBase {
    public static u_2 sharedClient;
    public final HashMap groups;
    public final SpecificFenceLoader loader;
    public FenceLocationListener locationListener;
    public boolean running;
    /**
     * Volatile because loadFence reads it before taking the manager's lock. It holds the latest
     * location passed to checkFences.
     */
    public volatile AmapLocation lastLocation;
    public String fenceUrl = "http://fence.example/specific-fence_v3/";
    /**
     * Stays 0 until a load finishes. It is set only after loadFence succeeds and is read by
     * onLocationUpdate.
     */
    public long lastLoadTime;
    public final CallbackContext config;

    /**
     * The given url replaces the default only when it is not blank. Fence files live in the
     * "/specific" folder under FileUtils.baseDir.
     */
    public SpecificFenceManager(String url, boolean specific, CallbackContext config) {
        String dir = androidx.fragment.app.c_2.g(new StringBuilder(), FileUtils.baseDir, "/specific");
        if (!GZipUtils.isBlank(url)) {
            this.fenceUrl = url;
        }
        this.config = config;
        this.groups = new HashMap();
        this.loader = new SpecificFenceLoader(dir, config, specific);
        this.locationListener = new FenceLocationListener(config);
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final synchronized void requestLocation() {
        Logger.info("SpecificFenceManager", "req spe loc");
        // A cached location is replayed only if it is under 20000 ms old. A location 15 s old is
        // checked at once; one 25 s old is skipped, and the manager waits for the next update.
        if (this.lastLocation != null) {
            // This throws if AppContext.clock is unset; the time itself comes from
            // System.currentTimeMillis.
            Objects.requireNonNull((ClockSource) AppContext.clock);
            if (System.currentTimeMillis() - this.lastLocation.getLocationUtcTime() < 20000L) {
                this.checkFences(this.lastLocation, true);
            }
        }

        this.running = true;
    }

    @Override
    public final synchronized void removeLocation() {
        Logger.info("SpecificFenceManager", "remove spe loc");
        // Setting running to false makes FenceLocationListener drop any results that come in after
        // this call.
        this.running = false;
        Iterator iterator = this.groups.values().iterator();

        FenceGroup group;
        // Each grid is reset and each group's locators are stopped. The groups stay in the map, so
        // a later requestLocation reuses them.
        while(iterator.hasNext()) {
            group = (FenceGroup)iterator.next();
            group.fenceGrid.reset();
            group.fenceTracker.release();
        }

    }

    public final synchronized void onLocationUpdate(AmapLocation location) {
        if (this.running) {
            this.checkFences(location, false);
            // A zero lastLoadTime means no load has finished, so no reload is forced. After a load
            // at time t, an update at t + 601 s calls rescheduleLoad. This repeats on every later
            // update until a load succeeds.
            if (this.lastLoadTime > 0L) {
                Objects.requireNonNull((ClockSource) AppContext.clock);
                if (System.currentTimeMillis() - this.lastLoadTime > 600000L) {
                    Logger.debug("SpecificFenceManager", "force load fence");
                    this.loader.rescheduleLoad();
                }
            }

        }
    }

    public final void checkFences(AmapLocation location, boolean requestLocation) {
        if (location == null) {
            return;
        }

        // This is stored before the loader sees the location, because loadFence measures fence
        // distances from lastLocation.
        this.lastLocation = location;
        this.loader.onLocation(location);
        Iterator groupIterator = this.groups.values().iterator();

        while(groupIterator.hasNext()) {
            FenceGroup group = (FenceGroup)groupIterator.next();
            if (requestLocation) {
                FenceTracker tracker = group.fenceGrid;
                // This runs only on the replay from requestLocation, and only for a tracker that
                // has no current fence.
                if (tracker.currentFence == null) {
                    tracker.threshold = 1;
                }
            }

            // Only states 2 and 5 change anything here; any other value leaves the group's
            // locators as they are.
            int state = group.fenceGrid.matchFence(location.getLatitude(), location.getLongitude());
            // 2: the location came into a fence
            if (state == 2) {
                SpecificFence fence = (SpecificFence)group.fenceGrid.currentFence;
                if (fence != null) {
                    IodManager.StateCallback stateCallback = IodManager.getInstance().managerExecutor;
                    if (stateCallback != null) {
                        stateCallback.onEnabledChanged(true);
                    }

                    Logger.info("SpecificFenceManager", group.type + " come in fence:" + fence.poiId + "#" + fence.locators);
                    LocatorFenceTracker fenceTracker = group.fenceTracker;
                    // The release comes first so that locators from a previous fence stop before
                    // the new fence's locators start.
                    fenceTracker.release();
                    fenceTracker.fence = fence;
                    Iterator locatorIterator = fence.locators.iterator();

                    while(locatorIterator.hasNext()) {
                        SpecificFence.FenceLocator fenceLocator = (SpecificFence.FenceLocator)locatorIterator.next();
                        // Codes for which getOrCreate returns null are skipped. The rest start in
                        // descending priority, the order parse sorted them into.
                        Locator locator = LocatorManager.getInstance().getOrCreate(fenceLocator.code);
                        if (locator != null) {
                            locator.scene = fenceLocator.scene;
                            locator.iod = fenceLocator.iod;
                            locator.priority = fenceLocator.priority;
                            // The forwarder takes the fence's priority, which was just copied onto
                            // the locator, so LocatingListener compares by fence priority.
                            locator.listener = fenceTracker.new FenceCheckListener(locator.priority, fenceTracker.timeoutListener);
                            locator.start();
                            fenceTracker.locators.add(locator);
                        }
                    }
                } else {
                    Logger.debug("SpecificFenceManager", group.type + " come in fence?");
                }
            }

            // 5: the location left the fence
            if (state == 5) {
                // On leaving, the tracker is released, which stops its locators and nulls its
                // fence.
                IodManager.StateCallback stateCallback = IodManager.getInstance().managerExecutor;
                if (stateCallback != null) {
                    stateCallback.onEnabledChanged(false);
                }

                Logger.info("SpecificFenceManager", group.type + " come out of fence");
                group.fenceTracker.release();
            }
        }
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    public final class SpecificFenceLoader extends fence3.FenceLoader {
        public boolean enabled;
        public SpecificFenceLoader(String dir, CallbackContext callbackContext, boolean enabled) {
            super("specific", dir, callbackContext);
            this.enabled = enabled;
        }

        @Override
        public final String getBaseUrl() {
            return SpecificFenceManager.this.fenceUrl;
        }

        @Override
        public final boolean usesCityDir() {
            return this.enabled;
        }

        /**
         * Each line is parsed, the distance from the last location is computed, and fences are
         * grouped by locatorType, keeping the nearest 20 per type. Only the first unparsable line
         * is logged. If lastLocation is null, the exception is caught and logged and lastLoadTime
         * is left unchanged.
         */
        @Override
        public final void loadFence(File file) {
            try {
                List lines = FileUtils.readLines(file);
                HashMap fencesByType = new HashMap();
                double latitude = SpecificFenceManager.this.lastLocation.getLatitude();
                double longitude = SpecificFenceManager.this.lastLocation.getLongitude();
                boolean errorLogged = false;
                Iterator lineIterator = lines.iterator();

                while(lineIterator.hasNext()) {
                    String line = (String)lineIterator.next();
                    SpecificFence fence = SpecificFence.parse(line);
                    if (fence != null) {
                        // Distance is measured from the last location to the fence's west and
                        // south fields, passed in that order.
                        fence.distance = GeoFenceChecker.distance(latitude, longitude, fence.west, fence.south);
                        List typeFences = (List)fencesByType.get(fence.locatorType);
                        if (typeFences == null) {
                            typeFences = new ArrayList();
                            fencesByType.put(fence.locatorType, typeFences);
                        }

                        typeFences.add(fence);
                    } else if (!errorLogged) {
                        Logger.warn("SpecificFenceManager", "load error:" + line);
                        errorLogged = true;
                    }
                }

                // Reading and parsing the file happen outside the lock; only the swap into groups
                // holds the manager's lock.
                synchronized(SpecificFenceManager.this) {
                    Iterator typeIterator = fencesByType.keySet().iterator();

                    while(typeIterator.hasNext()) {
                        int type = (Integer)typeIterator.next();
                        List typeFences = (List)fencesByType.get(type);
                        // nearest fences first, at most 20 per type
                        Collections.sort(typeFences);
                        // Of 35 fences of one type, the 20 nearest are kept; with 5 fences, all 5
                        // are kept.
                        int count = Math.min(20, typeFences.size());
                        FenceGroup group = (FenceGroup) SpecificFenceManager.this.groups.get(type);
                        if (group == null) {
                            group = new FenceGroup(type);
                            SpecificFenceManager.this.groups.put(type, group);
                        }

                        List nearest = typeFences.subList(0, count);
                        group.fenceGrid.setFences(nearest);
                        Logger.debug("SpecificFenceManager", type + " fence load over:" + nearest.size());
                    }

                    // A type that has a group but no fences in this file gets an empty list, so
                    // its old fences do not stay active.
                    Iterator groupIterator = SpecificFenceManager.this.groups.keySet().iterator();

                    while(groupIterator.hasNext()) {
                        int type = (Integer)groupIterator.next();
                        if (fencesByType.get(type) == null) {
                            ((FenceGroup)SpecificFenceManager.this.groups.get(type)).fenceGrid.setFences(Collections.emptyList());
                        }
                    }
                }

                Objects.requireNonNull((ClockSource) AppContext.clock);
                SpecificFenceManager.this.lastLoadTime = System.currentTimeMillis();
            } catch (Exception e) {
                Logger.error("SpecificFenceManager", e);
            }

        }
    }

    /**
     * One group per locator type. fenceGrid decides entering and leaving, and fenceTracker owns
     * the locators started for the current fence.
     */
    public final class FenceGroup {
        public final int type;
        public final FenceTracker fenceGrid;
        public final LocatorFenceTracker fenceTracker;

        public FenceGroup(int type) {
            this.type = type;
            this.fenceGrid = new FenceTracker("specific_" + type, 3);
            // The group's type serves as the forwarder priority, and every group feeds the single
            // shared locationListener.
            this.fenceTracker = new LocatorFenceTracker(new PriorityForwarder(type, SpecificFenceManager.this.locationListener), SpecificFenceManager.this.config);
        }
    }

    public final class FenceLocationListener extends PriorityLocationListener {
        public FenceLocationListener(CallbackContext callbackContext) {
            super(3000L, callbackContext);
        }

        @Override
        public final void onLocationResult(AmapLocation location) {
            // Results are dropped after removeLocation and when the location is null.
            if (SpecificFenceManager.this.running && location != null) {
                SpecificFenceManager.this.dispatchLocation(location);
            }
        }

        @Override
        public final void onLocationDiscarded(AmapLocation location) {
        }

        @Override
        public final void onTimeout() {
        }
    }
}

/*
 * Feeds one location fix into the 3DMA state held by a ThreeDmaDetector. The fix is first handed
 * to the fence loader, then matched against the loaded fences. Inside a matching fence it marks
 * the detector as in-fence and, while the native model is not ready, queues a download of that
 * fence's "m.zip" archive keyed by its md5Id. On the first fix after leaving, it tears the native
 * model down. The fields it changes (inFence, modelReady, initFailures) are the same ones the
 * model download callback writes.
 */
package app.gnss2;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.type.location.Location;
import com.autonavi.jni.location.security.NativeCore;

import config.AppConfig;
import fence3.FenceTracker;
import thread.handler.HandlerWrapper;
import locationcontrol.LocationDispatcher;
import log.Logger;
import app.net.FileCache;
import app.net.FileCacheTask;

public final class FeedLocationTask implements Runnable {

    public final ThreeDmaDetector detector;
    public final AmapLocation location;

    @Override
    public final void run() {
        if (AppConfig.env == 8) {
            Logger.debug("GnssAlgo3DMADetector", "feedLocation, adcode:" + AppConfig.getAdcode());
        }
        // The loader sees every fix, including those that arrive before any fence has been loaded.
        if (this.detector.fenceLoader != null) {
            if (AppConfig.env == 8) {
                Logger.debug("GnssAlgo3DMADetector", "mFenceLoader.onLocationChanged(location)");
            }
            this.detector.fenceLoader.onLocation(this.location);
        }
        // fencesLoaded turns true only after loadFence has added at least one fence, so until then
        // no matching or model work happens; a null fix is skipped here too.
        if (this.detector.fencesLoaded && this.location != null) {
            FenceTracker fenceTracker = this.detector.fenceClient;
            Location currentLocation = this.location;
            int fenceState = fenceTracker.getFenceState(currentLocation.getLatitude(), this.location.getLongitude());
            // states 2 and 3 mean the location lies inside a 3DMA fence
            boolean matchFence = fenceState == 2 || fenceState == 3;
            // A fix inside a fence while appIod is not 2 falls through to the exit branch below.
            if (matchFence && LocationDispatcher.appIod == 2) {
                ThreeDmaDetector.GeoFence geoFence = (ThreeDmaDetector.GeoFence) this.detector.fenceClient.currentFence;
                this.detector.inFence = true;
                // Once the model is ready, later fixes in the fence do nothing; without a current
                // fence there is no md5Id to request.
                if (this.detector.modelReady || geoFence == null) {
                    return;
                }
                if (AppConfig.env == 8) {
                    Logger.debug("GnssAlgo3DMADetector", "mModelDownLoader.loadFile" + geoFence.md5Id);
                }
                FileCache downloader = this.detector.modelDownloader;
                String str = geoFence.md5Id;
                // cacheStore is read and the task posted under the downloader's lock; if it is
                // null the request is dropped, and because modelReady stays false the next fix
                // inside the fence tries again.
                synchronized (downloader) {
                    HandlerWrapper handlerWrapper = downloader.cacheStore;
                    if (handlerWrapper != null) {
                        handlerWrapper.post(new FileCacheTask(downloader, str, "m.zip"));
                    }
                }
                return;
            }
            // Runs once per exit, because inFence is cleared at the end; resetting initFailures
            // gives the next fence entry a fresh set of init attempts.
            if (this.detector.inFence) {
                if (AppConfig.env == 8) {
                    Logger.debug("GnssAlgo3DMADetector", "destroy3DMA");
                }
                if (this.detector.modelReady) {
                    // A failing native teardown is only logged, and modelReady is still cleared.
                    try {
                        NativeCore.destroy3DMA();
                    } catch (Throwable th) {
                        Logger.error("a", th);
                    }
                    this.detector.modelReady = false;
                }
                this.detector.initFailures = 0;
                this.detector.inFence = false;
            }
        }
    }

    public FeedLocationTask(ThreeDmaDetector threeDmaDetector, AmapLocation amapLocation) {
        this.detector = threeDmaDetector;
        this.location = amapLocation;
    }
}

/*
 * Forwards each ephemeris file update to the native RTK navigation setup and keeps the returned
 * status, so a file is set up again only when its path changes or the last setup did not return 1.
 * The NMEA text of each attempted update goes into DeviceUtils.ephemerisInfo, which
 * GnssDataEncoder later copies into its reports.
 */
package gnss.algo;

import com.autonavi.jni.location.security.NativeCore;

import java.util.Objects;

import app.context.AppContext;
import log.Logger;
import app.util2.DeviceUtils;
import app.util2.GZipUtils;
import app.callback.CallbackContext;
import ephemeris.EphemerisListener;
import gnss.GnssNativeBridge;

/**
 * load sat ephemeris.
 */
public final class EphemerisLoader {
    public CallbackContext navProvider;
    public String ephemerisPath;
    public boolean ephemerisLoaded;
    public int rtkNavStatus = 0;
    public EphemerisListener ephemerisCallback = new EphemerisListener() {

        @Override
        public final void onEphemerisUpdated(String filePath, String nmeaInfo) {
            // A blank path is ignored and leaves the stored path and status unchanged.
            if (GZipUtils.isBlank(filePath)) {
                return;
            }

            // The same path is retried while rtkNavStatus is not 1; for example, a setup that
            // threw leaves the status at 0.
            if (!filePath.equals(ephemerisPath) || (rtkNavStatus != 1)) {
                try {
                    DeviceUtils.ephemerisInfo = nmeaInfo;
                    int status = 0;
                    Objects.requireNonNull((GnssNativeBridge) AppContext.nativeBridge);
                    try {
                        status = NativeCore.setupRTKnav(filePath);
                    } catch (Throwable e) {
                        Logger.error("a", e);
                    }
                    // If setupRTKnav throws, status is still 0 here, so 0 is stored.
                    rtkNavStatus = status;
                } catch (Throwable ignore) {

                }
            }
            // The path is recorded even when setup was skipped.
            ephemerisPath = filePath;
            Logger.info("gnssalgo", " Ephemeris filePath:" + filePath + ", " + nmeaInfo
                    + ", rtkNavOk :" + rtkNavStatus);
        }
    };

    public EphemerisLoader(CallbackContext callback) {
        navProvider = callback;
    }
}

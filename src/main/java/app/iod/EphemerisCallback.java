/*
 * Hands each ready ephemeris file to the native RTK navigation setup and logs the path, the name
 * and the returned result. Blank paths are ignored. A failing native call is logged, and any other
 * throwable is dropped, so navResult stays 0.
 */
package app.iod;

import app.context.AppContext;
import log.Logger;
import app.text.Interpolations;
import app.util2.GZipUtils;
import com.autonavi.jni.location.security.NativeCore;
import ephemeris.EphemerisListener;
import gnss.GnssNativeBridge;

import java.util.Objects;

public final class EphemerisCallback implements EphemerisListener {
    @Override // ephemeris.EphemerisListener
    public final void onEphemerisReady(String filePath, String fileName) {
        if (GZipUtils.isBlank(filePath)) {
            return;
        }
        int navResult = 0;
        try {
            // Anything thrown by this check or the cast is caught by the outer block, so the
            // native call is skipped and 0 is logged.
            Objects.requireNonNull((GnssNativeBridge) AppContext.coordinateConverter);
            try {
                navResult = NativeCore.setupRTKnav(filePath);
            } catch (Throwable th) {
                Logger.error("a", th);
            }
        } catch (Throwable th2) {
        }
        Logger.debug("IodDiscern2", Interpolations.build(" Ephemeris filePath:", filePath, ", ", fileName, ", rtkNavOk :").append(navResult).toString());
    }
}

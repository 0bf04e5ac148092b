/*
 * Feeds an Android SurfaceHolder's surface into the inherited EglRenderer state: surfaceCreated
 * stores holder.getSurface() in surfaceSlot and surfaceDestroyed sets it to null, each under the
 * slot's monitor. Both callbacks then briefly take eglLock and renderLock, so they return only
 * after work holding those locks has released them. surfaceChanged only logs the new format and
 * size.
 */
package agora.render;

import android.view.Surface;
import android.view.SurfaceHolder;

import app.image.DateUtils;

import io.agora.base.internal.Logging;

public final class SurfaceEglRenderer extends render.EglRenderer implements SurfaceHolder.Callback {

    public final Object lock;

    public SurfaceEglRenderer(String name) {
        super(name);
        this.lock = new Object();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DateUtils.checkMainThread();
        this.log(
                "surfaceChanged: format: " + format + " size: " + width + "x" + height);
    }


    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        log("surfaceCreated: SurfaceHolder: " + holder);
        DateUtils.checkMainThread();
        Surface surface = holder.getSurface();

        synchronized (this.surfaceSlot) {
            this.surfaceSlot.surface = surface;
        }
        // Empty blocks wait until any work holding these locks has finished.
        synchronized (eglLock) {}
        synchronized (renderLock) {}
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.log(
                "surfaceDestroyed: SurfaceHolder: " + holder);
        DateUtils.checkMainThread();
        logDebug("releaseEglSurface");
        // eglLock is passed before the surface is cleared and renderLock after it, so work under
        // either lock that began earlier finishes first.
        synchronized (eglLock) {}
        logDebug("release surface");
        synchronized (this.surfaceSlot) {
            this.surfaceSlot.surface = null;
        }
        synchronized (renderLock) {}
    }

    /**
     * Prefixes each message with this renderer's name and logs it under the SurfaceEglRenderer
     * tag.
     */
    public final void log(String string) {
        Logging.a("SurfaceEglRenderer", this.name + ": " + string);
    }

}

/*
 * Target that reports a fixed size and ignores load-start, failure and lifecycle hooks. Subclasses
 * supply resource and clear handling. Width and height are both Integer.MIN_VALUE and are checked
 * with Util.isValidDimensions at construction.
 */
package target;

import android.graphics.drawable.Drawable;

import request.Request;
import util.Util;

public abstract class SizeTarget<T> implements Target2<T> {

    public final int width;

    public final int height;

    public Request request;

    public SizeTarget() {
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        // Checked in the constructor, so an instance exists only when Util accepts these
        // dimensions. As a result, getSize can pass them on without checking again.
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or"
                    + " Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height);
        }
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Answers synchronously with the stored size, so removeSizeCallback never has a pending
        // callback to remove.
        cb.onSizeReady(width, height);
    }

    @Override
    public final void removeSizeCallback(SizeReadyCallback cb) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}

/*
 * Deprecated BaseTarget variant whose width and height are both fixed at Integer.MIN_VALUE.
 */
package target;

import util.Util;

@Deprecated
public abstract class SizedTarget<Z> extends BaseTarget<Z> {

    public final int width;
    public final int height;

    public SizedTarget() {
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Validation runs on every getSize call rather than in the constructor. Dimensions that
        // Util rejects therefore throw when the size is requested, not when the object is created.
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or"
                    + " Target#SIZE_ORIGINAL, but given width: "
                    + width + " and height: " + height + ", either provide"
                    + " dimensions in the constructor or call override()");
        }
        cb.onSizeReady(width, height);
    }

    /**
     * A no-op, because getSize answers immediately and leaves nothing pending.
     */
    @Override
    public final void removeSizeCallback(SizeReadyCallback cb) {
    }
}

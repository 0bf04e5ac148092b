/*
 * Subclass whose override of m catches any Throwable from the parent call, logs the text or
 * "null", then retries with an empty string instead of failing.
 */
package app.codec;

import com.amap.api.col._3sl.m1_2;

import log.Logger;

import java.nio.ByteBuffer;

public final class SafeFlatBufferBuilder extends m1_2 {

    @Override
    public final int m(CharSequence s) {
        try {
            return super.m(s);
        } catch (Throwable t) {
            Logger.error("RobustFlatBufferBuilder",
                    s != null ?
                            s.toString() : "null",
                    t);
            // This second call is outside the try, so if it throws, the exception reaches the
            // caller.
            return super.m("");
        }
    }

    public SafeFlatBufferBuilder(ByteBuffer bb) {
        super(bb);
    }
}

/*
 * Exposes the int constant ZERO, which is set to 0 when the class initializes.
 */
package app.util2;

import java.text.SimpleDateFormat;

public final class TimestampFormat {
    public static final int ZERO;

    static {
        ZERO = 0;
        new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    }

    public TimestampFormat() {
    }
}

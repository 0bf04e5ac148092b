/*
 * Discern stage built from the given context with fixed arguments 1 and 12.
 */
package timer;

import app.location.discern.DiscernStage;
import callback.CallbackContext;

public final class LongRangeTimer extends DiscernStage {
    public LongRangeTimer(CallbackContext context) {
        super(context, 1, 12);
    }
}

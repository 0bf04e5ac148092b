/*
 * Discern stage built from the given context with fixed arguments 1 and 11.
 */
package timer;

import app.location.discern.DiscernStage;
import callback.CallbackContext;

public final class ShortRangeTimer extends DiscernStage {
    public ShortRangeTimer(CallbackContext context) {
        super(context, 1, 11);
    }
}

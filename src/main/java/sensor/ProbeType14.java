/*
 * DiscernStage subclass that fixes the superclass arguments to 1 and 14.
 */
package sensor;

import callback.CallbackContext;
import app.location.discern.DiscernStage;

public final class ProbeType14 extends DiscernStage {
    public ProbeType14(CallbackContext callbackContext) {
        super(callbackContext, 1, 14);
    }
}

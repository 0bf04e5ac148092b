/*
 * DiscernStage subclass that fixes the superclass arguments to 1 and 15.
 */
package sensor;

import callback.CallbackContext;
import app.location.discern.DiscernStage;

public final class ProbeType15 extends DiscernStage {
    public ProbeType15(CallbackContext callbackContext) {
        super(callbackContext, 1, 15);
    }

}

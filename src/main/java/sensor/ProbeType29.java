/*
 * DiscernStage subclass that fixes the superclass arguments to 2 and 29.
 */
package sensor;

import callback.CallbackContext;
import app.location.discern.DiscernStage;

public final class ProbeType29 extends DiscernStage {
    public ProbeType29(CallbackContext callbackContext) {
        super(callbackContext, 2, 29);
    }
}

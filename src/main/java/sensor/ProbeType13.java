/*
 * DiscernStage subclass that fixes the superclass arguments to 1 and 13.
 */
package sensor;

import callback.CallbackContext;
import app.location.discern.DiscernStage;

public final class ProbeType13 extends DiscernStage {
    public ProbeType13(CallbackContext callbackContext) {
        super(callbackContext, 1, 13);
    }
}

/*
 * Relays cell events to one CellStatusListener: type 1 becomes pushCells, type 2 becomes
 * pushLocation and type 3 becomes stopScan, matching the codes CellInfoService passes to
 * notifyListeners.
 */
package cell;

import cellapi.CellStatusListener;
import engine.CallbackContext;
import module.BaseCallback;

import java.util.List;

public final class CellInfoHandler extends BaseCallback<CellStatusListener> {
    public CellInfoHandler(CellStatusListener cellStatusListener, CallbackContext callbackContext) {
        super(cellStatusListener, callbackContext);
    }

    @Override
    public final void dispatch(int type, int arg1, int arg2, Object payload) {
        // Any other type value falls through with no call, and a null cell list is dropped.
        if (type == 1) {
            if (payload != null) {
                ((CellStatusListener) this.listener).pushCells((List) payload);
            }
        } else if (type == 2) {
            if (payload == null) {
                return;
            }
            // The array must hold at least three ints; a shorter one is dropped rather than
            // indexed.
            int[] values = (int[]) payload;
            if (values.length >= 3) {
                ((CellStatusListener) this.listener).pushLocation(values[0], values[1], values[2]);
            }
        } else if (type == 3) {
            ((CellStatusListener) this.listener).stopScan();
        }
    }
}

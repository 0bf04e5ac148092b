/*
 * Acts as both a cell data provider and a fan-out for cell events. Read calls pass straight to
 * CellProvider.instance. The three CellStatusListener callbacks re-broadcast each event under a
 * numeric code, and the CellInfoHandler that createHandler builds for each listener decodes that
 * code back into the same call. updateTimer ties this service's own registration with CellProvider
 * to whether any listeners are present.
 */
package cell;

import com.amap.location.support.bean.cell.AmapCell;

import app.context.AppContext;
import cellapi.CellInfoProvider;
import cellapi.CellStatusListener;
import engine.CallbackContext;
import module.AbstractModule;
import module.BaseCallback;
import app.provider.CellProvider;

import java.util.List;

public final class CellInfoService extends AbstractModule implements CellStatusListener, CellInfoProvider {
    @Override
    public final boolean isReady() {
        return CellProvider.instance.isReady();
    }

    @Override
    public final int getCellType() {
        return CellProvider.instance.getCellType();
    }

    @Override
    public final int getSimType() {
        return CellProvider.instance.getSimType();
    }

    @Override
    public final String getNetworkName() {
        return CellProvider.instance.getNetworkName();
    }

    @Override
    public final int getCellCount() {
        return CellProvider.instance.getCellCount();
    }

    @Override
    public final List<AmapCell> getCells() {
        return CellProvider.instance.getCells();
    }

    @Override
    public final void stopScan() {
        notifyListeners(3, null);
    }

    @Override
    public final void pushLocation(int first, int second, int third) {
        // Packs the three values into one array so they fit the single payload slot; the handler
        // unpacks them in the same order.
        notifyListeners(2, new int[]{first, second, third});
    }

    @Override
    public final void pushCells(List<AmapCell> list) {
        notifyListeners(1, list);
    }

    @Override
    public final boolean register(CellStatusListener cellStatusListener, CallbackContext callbackContext) {
        return addListener(cellStatusListener, callbackContext);
    }

    @Override
    public final boolean unregister(CellStatusListener cellStatusListener) {
        return removeListener(cellStatusListener);
    }

    @Override
    public final BaseCallback createHandler(Object obj, CallbackContext callbackContext) {
        // The cast throws ClassCastException for any object that is not a CellStatusListener.
        CellStatusListener cellStatusListener = (CellStatusListener) obj;
        return new CellInfoHandler(cellStatusListener, callbackContext);
    }

    // Stays registered with the cell provider only while listeners exist
    @Override
    public final void updateTimer() {
        if (getListenerCount() > 0 && !this.registered) {
            // registered keeps whatever CellProvider.register returns, so a refused registration
            // leaves it false and the next updateTimer call tries again.
            this.registered = CellProvider.instance.register(this, AppContext.defaultContext);
        } else if (getListenerCount() == 0 && this.registered) {
            this.registered = false;
            CellProvider.instance.unregister(this);
        }
    }
}

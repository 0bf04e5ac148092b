package app.iod;

import app.callback.CallbackContext;
import app.model.ModelLoader;

/**
 * Loader whose area and model-id hooks both do nothing.
 */
public final class ModelInitTask extends ModelLoader {
    public ModelInitTask(CallbackContext ctx) {
        super(ctx);
    }

    @Override // app.model.ModelLoader
    public final void prepareArea() {
    }

    @Override // app.model.ModelLoader
    public final void prepareModelId() {
    }
}

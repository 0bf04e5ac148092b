/*
 * A ModelLoader whose area and model-id hooks do nothing; IodDiscern.init creates one and calls
 * load.
 */
package app.iod;

import callback.CallbackContext;
import app.model.ModelLoader;

public final class ModelInitTask extends ModelLoader {

    public ModelInitTask(final CallbackContext context) {
        super(context);
    }

    @Override // app.model.ModelLoader
    public final void prepareArea() {

    }

    @Override // app.model.ModelLoader
    public final void prepareModelId() {

    }

}

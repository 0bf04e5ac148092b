/*
 * Base for fetching a named model, defaulting to gnss_cn0_model and its request URL. load posts a
 * ModelDownloadTask to the loader's handler queue unless one is already in flight, and the task
 * calls the subclass hooks prepareArea and prepareModelId while building its request.
 */
package app.model;

import app.context.AppContext;

import callback.CallbackContext;

import thread.handler.HandlerFactory;
import thread.handler.HandlerWrapper;

public abstract class ModelLoader {
    /**
     * Volatile because load() sets it while the download task, run from the handler queue or its
     * HTTP callback, clears it.
     */
    public volatile boolean loading;
    public String modelName = "gnss_cn0_model";
    public String modelUrl = "https://aloc-modeldata.amap.com/model/get";
    public HandlerWrapper requestQueue;

    public abstract void prepareArea();

    public abstract void prepareModelId();

    public ModelLoader(CallbackContext ctx) {
        HandlerFactory factory = (HandlerFactory) AppContext.handlerFactory;
        this.requestQueue = androidx.appcompat.widget.c_2.c(factory, ctx, null);
    }

    public final void load() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        ModelDownloadTask task = new ModelDownloadTask(this);
        this.requestQueue.post(task);
    }
}

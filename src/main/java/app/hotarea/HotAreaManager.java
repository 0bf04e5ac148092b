/*
 * Creates the hot-area file cache in the base directory's hot_area folder with the configured
 * window hours; if construction fails, the error is logged and cache stays null.
 */
package app.hotarea;

import app.util2.FileUtils;

import collect.CollectConfig;

import core.CallbackContext;

import log.Logger;

public final class HotAreaManager {
    public HotAreaFileCache cache;

    public HotAreaManager(CallbackContext callbackContext) {
        try {
            this.cache = new HotAreaFileCache(FileUtils.baseDir + "/hot_area", CollectConfig.GridConfig.windowHours, callbackContext);
        } catch (Throwable th) {
            Logger.exception("HotAreaManager", th);
        }
    }
}

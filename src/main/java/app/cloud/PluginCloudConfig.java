/*
 * Config store under the key "sp_plugin_cloud", shared through PluginHolder. Its createHandler
 * returns null for every listener, and its updateTimer does nothing.
 */
package app.cloud;

import app.callback.CallbackContext;
import app.module.BaseCallback;

public final class PluginCloudConfig extends CloudConfigStore {

    public static final class PluginHolder {
        public static final PluginCloudConfig INSTANCE = new PluginCloudConfig();
    }

    public PluginCloudConfig() {
        super("sp_plugin_cloud");
    }

    @Override
    public final BaseCallback createHandler(Object obj, CallbackContext callback) {
        CloudListener listener = (CloudListener) obj;
        return null;
    }

    @Override
    public final void updateTimer() {
    }

}

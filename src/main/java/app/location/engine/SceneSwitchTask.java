/*
 * Switches the location scene. It dispatches the scene command and stores the scene as a byte in
 * the collection config's status. It also switches drive mode on the GNSS and network locators,
 * but only when the scene's drive setting differs from the current global one.
 */
package app.location.engine;

import collect.CollectConfig;
import config.ConfigManager;
import app.context.AppContext;
import locationcontrol.LocationDispatcher;
import locating.LocationSources;
import log.Logger;

import org.json.JSONObject;

public final class SceneSwitchTask implements Runnable {
    public final LocationEngine client;
    public final int scene;

    public SceneSwitchTask(LocationEngine client, int scene) {
        this.client = client;
        this.scene = scene;
    }

    @Override
    public final void run() {
        LocationDispatcher.dispatchCommand("loc_scene", this.scene, 0);
        try {
            JSONObject param = new JSONObject();
            param.put("loc_scene", this.scene);
            ConfigManager.Session session = ConfigManager.getInstance().session;
            if (session != null) {
                // The scene goes through JSON as a string, so 7 becomes "7" and is parsed back. A
                // value outside the byte range, such as 300, makes parseByte throw, which is
                // logged, and the old state stays.
                String newState = param.optString("loc_scene", "0");
                CollectConfig.StatusFlags config = session.config.status;
                config.getClass();
                if (newState != null && !newState.equals("")) {
                    try {
                        config.state = Byte.parseByte(newState);
                    } catch (Exception e) {
                        Logger.error("colconfig", e);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        LocationEngine locationEngine = this.client;
        int i = this.scene;
        locationEngine.getClass();
        boolean drive = false;
        // Scenes 5, 6, 7 and 11 mean driving; any other scene, such as 0, turns driving off.
        if (i == 5 || i == 11 || i == 6 || i == 7) {
            drive = true;
        }
        boolean z = drive;
        // XOR is true only when the new value differs from AppContext.drive, so the locators and
        // the navigation command change only on a transition, while the global is written every
        // time.
        if (z ^ AppContext.drive) {
            LocationSources sources = this.client.locationManager.sources;
            sources.gnssLocator.setDriveMode(z);
            sources.networkLocator.setDriveMode(z);
            LocationDispatcher.dispatchCommand("cmdnavi", z ? 1 : 0, 0);
        }
        AppContext.drive = z;
    }
}

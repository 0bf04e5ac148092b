/*
 * Builds the upload channels for one ConfigManager from a ConfigBundle. setup creates a channel
 * only for each config section that is present, so any channel field may remain null and callers
 * test each one before use. The location section gets a CountTunnel wired by hand to a
 * StoreManager and an UploadManager. The wifi, gps, bluetooth and base sections each get an
 * UploadChannel initialised with its own type id. Every channel receives the same CallbackContext.
 */
package tunnel;

import java.nio.charset.Charset;

import bundle.ConfigBundle;
import config.CountConfig;
import app.config.PendingConfig;
import engine.CallbackContext;
import manager.ConfigManager;
import scheduler.StoreManager;
import scheduler.UploadManager;
import count.upload.CountTunnel;
import upload.UploadChannel;

public final class ChannelSet {
    public UploadChannel baseChannel;
    public UploadChannel bluetoothChannel;
    public ConfigManager context;
    public UploadChannel gpsChannel;
    public CountTunnel locationChannel;
    public UploadChannel wifiChannel;
    /**
     * PellaZa uses this charset to encode the String payloads bound for the base channel.
     */
    public static Charset charset = Charset.forName("UTF-8");

    public final void setup(ConfigManager configManager, ConfigBundle configBundle, CallbackContext callbackContext) {
        // If any argument is null the method returns before touching a field, so any channels from
        // an earlier call stay as they were.
        if (configManager == null || configBundle == null || callbackContext == null) {
            return;
        }
        this.context = configManager;
        CountConfig locationConfig = configBundle.location;
        if (locationConfig != null) {
            CountTunnel countTunnel = new CountTunnel();
            this.locationChannel = countTunnel;
            ConfigManager currentManager = this.context;
            if (currentManager != null && locationConfig != null) {
                countTunnel.manager = currentManager;
                countTunnel.channelType = 1;
                countTunnel.config = locationConfig;
                countTunnel.state = currentManager.getState();
                // The storage key is derived from channel type 1, so it must be set after
                // channelType.
                countTunnel.key = ConfigManager.keyFor(countTunnel.channelType);
                (countTunnel.storeManager = new StoreManager<>()).bind(countTunnel.new StoreCallback(), callbackContext);
                (countTunnel.uploader = new UploadManager()).setup(countTunnel.new UploadCallback(), callbackContext);
                // The first upload is scheduled 20000 ms out, the same delay PellaZa uses when it
                // reschedules after a status change.
                countTunnel.uploader.schedule(20000L);
            }
        }
        PendingConfig wifiConfig = configBundle.wifi;
        if (wifiConfig != null) {
            this.wifiChannel = new UploadChannel();
            // The type ids (2 wifi, 5 gps, 3 bluetooth, 4 base, and 1 for the location counter)
            // are the arg1 values PellaZa uses to route type-10 payloads.
            this.wifiChannel.init(this.context, wifiConfig, 2, callbackContext);
        }
        PendingConfig gpsConfig = configBundle.gps;
        if (gpsConfig != null) {
            this.gpsChannel = new UploadChannel();
            this.gpsChannel.init(this.context, gpsConfig, 5, callbackContext);
        }
        PendingConfig bluetoothConfig = configBundle.bluetooth;
        if (bluetoothConfig != null) {
            this.bluetoothChannel = new UploadChannel();
            this.bluetoothChannel.init(this.context, bluetoothConfig, 3, callbackContext);
        }
        PendingConfig baseConfig = configBundle.base;
        if (baseConfig != null) {
            this.baseChannel = new UploadChannel();
            this.baseChannel.init(this.context, baseConfig, 4, callbackContext);
        }
    }
}

/*
 * Runs once the engine looper is ready and wires a GnssAlgoManager to that looper context. It
 * gives the manager a message handler, an ephemeris loader and a rotation sensor. It then applies
 * the four gnss cloud config sections in order and creates a ThreeDmaDetector only when 3DMA is
 * enabled. The manager is marked enabled last.
 */
package app.gnss2;

import org.json.JSONObject;

import gnss.algo.EphemerisLoader;
import app.cloud.CloudBasicConfig;
import app.cloud.CloudConfigStore;
import config.AppConfig;
import thread.handler.HandlerWrapper;
import log.Logger;
import looper.CallbackContext;
import looper.EngineReadyCallback;
import app.gnss4.RotationSensor;
import app.util2.DeviceUtils;

public final class LooperPreparedListener implements EngineReadyCallback {

    /**
     * The constructor always sets this to true; it is read only in the debug log.
     */
    public final boolean isRemoteProcess;
    public final GnssAlgoManager manager;

    @Override
    public final void onLooperPrepared(CallbackContext cb) {
        if (AppConfig.env == 8) {
            Logger.debug("gnssalgo", "onAmapLooperPrepared, isRemoteProcess:" + this.isRemoteProcess + ", localCloud:" + CloudBasicConfig.CloudHolder.INSTANCE.toString());
        }
        this.manager.sensorSession = cb;
        GnssAlgoManager gnssAlgoManager = this.manager;
        // The inner handler is bound to this manager, so the messages it handles act on this
        // manager's state.
        GnssAlgoManager.MessageHandler messageHandler = gnssAlgoManager.new MessageHandler();
        gnssAlgoManager.handler = new HandlerWrapper(cb, messageHandler);
        gnssAlgoManager.gnssConfig = new EphemerisLoader(cb);
        gnssAlgoManager.rotationSensor = new RotationSensor();
        try {
            CloudConfigStore cloudConfigStore = CloudBasicConfig.CloudHolder.INSTANCE;
            // A missing section is passed as an empty JSONObject, not null.
            DeviceUtils.applyRtkConfig(cloudConfigStore.getJsonObject("gnssrtk", new JSONObject()));
            DeviceUtils.applySoftConfig(cloudConfigStore.getJsonObject("gnsssoft", new JSONObject()));
            DeviceUtils.applyDriftConfig(cloudConfigStore.getJsonObject("gnssdrift", new JSONObject()));
            DeviceUtils.apply3dmaConfig(cloudConfigStore.getJsonObject("gnss3dma", new JSONObject()));
            if (AppConfig.env == 8) {
                Logger.debug("gnssalgo", "GnssAlgoConfig.s3dmaEnable:" + DeviceUtils.s3dmaEnable);
            }
            // The flag is read only after all four sections have been applied.
            if (DeviceUtils.s3dmaEnable) {
                gnssAlgoManager.locationSource = new ThreeDmaDetector(cb);
            }
        } catch (Exception unused) {
        }
        // This sits outside the try, so the manager is enabled even when config handling fails.
        gnssAlgoManager.enabled = true;
    }

    public LooperPreparedListener(GnssAlgoManager manager) {
        this.manager = manager;
        this.isRemoteProcess = true;
    }
}

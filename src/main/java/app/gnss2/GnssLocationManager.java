/*
 * Runs one GNSS algorithm session. A result listener on eventSource tracks fix state and ends the
 * session. stop() removes the listener's algorithm and unsubscribes from network locations. inFix
 * and lastFixMillis are written by result callbacks, and running and registered decide how much
 * stop() has to undo.
 */
package app.gnss2;

import androidx.appcompat.app.l_2;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.context.AppContext;
import app.gnss4.DecisionTree2;
import app.gnss4.FenceManager;
import app.location5.NetworkLocationTask;
import app.util2.GZipUtils;
import callback.CallbackContext;
import config.AppConfig;
import gnss.algo.Gnss3dmaInput;
import gnss.algo.GnssResultListener;
import thread.handler.HandlerCreator;
import thread.handler.HandlerWrapper;

/**
 * GNSS算法管理类。
 */
public final class GnssLocationManager {

    public HandlerWrapper scheduler;
    public GnssAlgoManager listener;

    public boolean running = false;
    public boolean registered = false;

    public Gnss3dmaInput eventSource = new Gnss3dmaInput();
    public FenceManager collector;
    public DecisionTree2 uploader;
    /**
     * Wall-clock time at which a fix ended; it is set only when a code 1 result arrives while
     * inFix is still true.
     */
    public long lastFixMillis;
    public String tag = ""; //小写的 appId + "." + appName
    public boolean inFix = false;

    public GnssLocationManager(CallbackContext ctx, GnssAlgoManager listener) {
        this.scheduler = androidx.appcompat.widget.c_2.c((HandlerCreator) AppContext.handlerCreator, ctx, null);
        this.listener = listener;
        this.collector = new FenceManager(ctx);
        this.uploader = new DecisionTree2(scheduler);

        GnssResultListener resultListener = new GnssResultListener() {
            @Override
            public void onResult(int what, AmapLocation result) {
                // Code 2 marks a fix in progress, code 1 ends it, and codes 3 and 4 end the
                // session; any other code is ignored. Example: codes 2 then 1 store the time of
                // the 1, and a second 1 keeps that time because inFix is already false.
                switch (what) {
                    case 1:
                        if (inFix) {
                            lastFixMillis = AppContext.clockSource.currentTimeMillis();
                        }
                        inFix = false;
                        break;
                    case 2:
                        inFix = true;
                        break;
                    case 3:
                        collector.ready = true;
                        //继续执行 case 4
                    case 4:
                        stop();
                        break;
                }
            }
        };
        eventSource.resultListener = resultListener;

        String pkg = AppConfig.getAppName();
        String aid = AppConfig.getAppId();
        // The tag stays empty unless both name and id are non-blank. Spaces in the name become
        // hyphens before lowercasing, so "My App" turns into "my-app".
        if (!GZipUtils.isBlank(pkg) && !GZipUtils.isBlank(aid)) {
            pkg = pkg.replaceAll(" ", "-").toLowerCase();
            aid = aid.toLowerCase();
            tag = l_2.b(aid, ".", pkg);
        }
    }

    /**
     * running is cleared outside the if, so repeat calls do nothing further. Teardown runs only
     * for an active session, and the network callback is unregistered only if it was registered.
     */
    public final void stop() {
        if (running) {
            if (listener != null)
                listener.postRemoveAlgo(0);
            inFix = false;

            if (registered) {
                AppContext.taskRegistry.unregister(networkCallback);
            }
            registered = false;
        }
        running = false;
    }

    public NetworkLocationTask networkCallback = new NetworkLocationTask(64) {
        @Override
        public void handleNetworkLocation(AmapLocationNetwork loc) {
            // Null or incorrect locations are dropped without notice, as are all locations while
            // listener is null.
            if (loc != null && loc.isCorrect() && listener != null) {
                listener.onLocationUpdate(loc);
            }
        }
    };

}

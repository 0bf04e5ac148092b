/*
 * Runs the engine's one-time setup on its own looper thread. When the looper is ready, it fills
 * the AppConfig and AppContext globals from the context and the launch parameter, and builds the
 * shared services. It then starts the request router once and creates the sub-client and the
 * location manager that feeds the engine's main listener. Next it enables the config manager,
 * schedules its refresh, and may start the cloud updater. Only after that does it mark the engine
 * ready and notify a waiting result sink. Later steps read globals set by earlier ones, so the
 * order of these steps matters.
 */
package app.location.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.col._3sl.i1_2;
import com.amap.api.col._3sl.k3_2;
import com.amap.api.col._3sl.u_2;
import com.amap.location.sdk.api.AutoNaviLocationParam;

import java.util.Objects;

import app.AppConfig;
import clock.ClockSource;
import app.cloud.CloudBasicConfig;
import app.cloud.CloudUpdater;
import config.ConfigManager;
import config.ConfigOptions;
import config.ConfigRefresher;
import app.context.AppContext;
import database.DatabaseFactory;
import locationcontrol.LocationDispatcher;
import editor.PrefsEditor;
import app.location2.LocationManager2;
import log.Logger;
import looper.LooperExecutor;
import looper.LooperWorker;
import looper.LooperWorkerFactory;
import platform.PlatformServices;
import prefs.Preferences;
import providers.Providers;
import report.ReportSink;
import router.PrimaryWorker;
import router.RequestRouter;
import router.RouterCallback;
import router.SecondaryWorker;
import app.thread.HandlerHolder;
import prefs.SharedPrefs;
import store.ConfigStore;
import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.GZipUtils;
import util.IdEncoder;
import worker.Worker;
import worker.WorkerFactory;

public final class LocationInitThread extends HandlerThread {
    public final LocationEngine owner;
    public final Context context;
    public final AutoNaviLocationParam param;

    public LocationInitThread(LocationEngine owner, Context context, AutoNaviLocationParam param) {
        super("alocmain");
        this.owner = owner;
        this.context = context;
        this.param = param;
    }

    /**
     * Called on this thread once its looper exists; the engine handler, the shared worker and the
     * sub-client are all bound to this looper.
     */
    @Override
    public final void onLooperPrepared() {
        // Start time for the init duration that is logged at the end.
        long startTime = SystemClock.elapsedRealtime();
        this.owner.handler = new Handler(getLooper());
        Context context = this.context;
        AutoNaviLocationParam capturedParam = this.param;
        Looper looper = getLooper();
        boolean configEnabled = false;
        // Resets the dispatcher's paused flag so commands start unpaused.
        LocationDispatcher.paused = false;
        if (context != null) {
            AppContext.appContext = context.getApplicationContext();
        }
        AppContext.context = context;
        AppContext.workerFactory = new LooperWorkerFactory();
        String absolutePath = context.getFilesDir().getAbsolutePath();
        context.getExternalFilesDir(null);
        FileUtils.filesDir = absolutePath;
        AppConfig.sdkVersion = "15.20.00.121";
        String packageName = context.getPackageName();
        if (packageName != null) {
            AppConfig.packageName = packageName;
        }
        ConfigManager sharedInstance = ConfigManager.instance;
        AppConfig.productVersion = "v75";
        // appType starts at 6 and becomes 12 when the parameter flag is set; neither value is 3,
        // so the config manager is enabled further down.
        AppConfig.appType = 6;
        if (capturedParam.j) {
            AppConfig.appType = 12;
        }
        if (capturedParam.k == AutoNaviLocationParam.LocationVersionType.WANXIANG) {
            AppConfig.versionType = "WANXIANG";
        } else {
            AppConfig.versionType = "STANDARD";
        }
        AppConfig.setPrimaryId(capturedParam.a);
        AppConfig.setSecondaryId(capturedParam.b);
        String oaid = capturedParam.c;
        // The oaid is replaced only when it is non-empty and differs from the current one. It is
        // saved encoded only if preferences already exist, and a failure while saving is ignored,
        // but the in-memory value is still updated.
        if (!AppConfig.isEmpty(oaid) && !oaid.equals(AppConfig.oaid)) {
            if (AppConfig.preferences != null && !GZipUtils.isEmpty(oaid)) {
                try {
                    PrefsEditor editor = Preferences.getEditor();
                    String encoded = IdEncoder.encode(oaid);
                    ((SharedPrefs) editor).put("oaid", encoded);
                    ((SharedPrefs) Preferences.getEditor()).apply();
                } catch (Exception ignored) {
                }
            }
            AppConfig.oaid = oaid;
        }
        String license = capturedParam.d;
        // License and app key keep their earlier values when the parameter leaves them null.
        if (license != null) {
            AppConfig.license = license;
        }
        String appKey = capturedParam.e;
        if (appKey != null) {
            AppConfig.appKey = appKey;
        }
        // These globals must exist before the router, sub-client and config steps below read
        // AppContext.worker, workerFactory and providers.
        AppContext.clockSource = new ClockSource();
        Preferences.Options options = new Preferences.Options();
        AppConfig.preferences = new Preferences(options);
        AppContext.platformServices = new PlatformServices();
        AppContext.instance = new AppContext();
        AppContext.databaseFactory = new DatabaseFactory();
        AppContext.eventTracker = new androidx.collection.d_2();
        AppContext.providers = new Providers();
        Logger.reporter = new u_2(capturedParam.f);
        AppContext.worker = new LooperWorker(looper);
        Objects.requireNonNull(AppContext.providers);
        androidx.collection.d_2.w = new i1_2();
        AppContext.configOptions = new ConfigOptions(capturedParam.g);
        RequestRouter router = RequestRouter.getInstance();
        // The router's lock and its initialized flag make a later init reuse the existing executor
        // and workers instead of starting new ones.
        synchronized (router) {
            if (!router.initialized) {
                WorkerFactory factory = AppContext.workerFactory;
                Worker routerWorker = AppContext.worker;
                // Throws if the factory is null or is not a LooperWorkerFactory.
                Objects.requireNonNull((LooperWorkerFactory) factory);
                LooperExecutor executor = router.executor = new LooperExecutor(routerWorker, null);
                router.primaryWorker = new PrimaryWorker(executor);
                router.secondaryWorker = new SecondaryWorker(router.executor);
                router.primaryWorker.start();
                router.secondaryWorker.start();
                CloudBasicConfig.Holder.INSTANCE.registerCallback(new RouterCallback(router), AppContext.worker);
                router.initialized = true;
            }
        }
        androidx.collection.d_2.f(100228);
        // The sub-client controller receives message 1 here; the pause task later sends message 2
        // to the same handler.
        this.owner.subClient = new HandlerHolder(getLooper());
        this.owner.subClient.controller.handler.sendEmptyMessage(1);
        CloudBasicConfig cloudConfig = CloudBasicConfig.Holder.INSTANCE;
        androidx.collection.d_2.T(110126, ("basic cloud: " + cloudConfig.toString()).getBytes());
        LocationEngine engine = this.owner;
        // Created only after the providers and router exist; its results arrive through the
        // engine's main listener.
        engine.locationManager = new LocationManager2(engine.mainListener, ((LooperWorkerFactory) AppContext.workerFactory).getWorker());
        Objects.requireNonNull(this.owner.locationManager);
        ConfigManager manager = ConfigManager.getInstance();
        Worker worker = ((LooperWorkerFactory) AppContext.workerFactory).getWorker();
        Objects.requireNonNull(manager);
        // Config stays off only for appType 3; with the 6 or 12 set above, it is enabled.
        if (AppConfig.appType != 3) {
            configEnabled = true;
        }
        manager.enabled = configEnabled;
        if (configEnabled) {
            ConfigManager.Session session = manager.session;
            if (session != null) {
                // startConfig runs before a Provider bound to this session is published in
                // ConfigStore.
                session.startConfig();
                ConfigManager.Session session2 = manager.session;
                ConfigStore.provider = session2.new Provider();
            }
        }
        Objects.requireNonNull((LooperWorkerFactory) AppContext.workerFactory);
        Looper workerLooper;
        if (worker instanceof LooperWorker) {
            workerLooper = ((LooperWorker) worker).looper;
        } else {
            workerLooper = null;
        }
        // Falls back to the main looper when the worker is not a LooperWorker.
        Looper handlerLooper = workerLooper == null ? Looper.getMainLooper() : workerLooper;
        Handler handler = new LooperExecutor.InnerHandler(handlerLooper, null);
        ConfigRefresher refresher = new ConfigRefresher(manager);
        // The refresher is posted 15000 ms later only when a worker exists and has not quit;
        // otherwise no refresh is scheduled.
        if (worker != null && !worker.isQuit()) {
            handler.postDelayed(refresher, 15000L);
        }
        cloudConfig.registerCallback(manager.configTask, worker);
        AutoNaviLocationParam updaterParam = this.param;
        // The updater is created and started only when this parameter flag is false and no updater
        // exists yet, using the same 2500 delay as the resume task.
        if (!updaterParam.h) {
            boolean bytesPerLog = updaterParam.i;
            Worker updaterWorker = ((LooperWorkerFactory) AppContext.workerFactory).getWorker();
            if (AppContext.cloudUpdater == null) {
                AppContext.cloudUpdater = new CloudUpdater(bytesPerLog, updaterWorker);
                final CloudUpdater mcCloudApkUpdater = AppContext.cloudUpdater;
                synchronized (mcCloudApkUpdater) {
                    if (!mcCloudApkUpdater.running) {
                        mcCloudApkUpdater.running = true;
                        mcCloudApkUpdater.schedule(2500L);
                    }
                }
            }
        }
        // Set only after every step above, so ready() fails on other threads until setup ends; an
        // exception earlier leaves it false.
        this.owner.ready = true;
        long endTime = SystemClock.elapsedRealtime();
        // The app key and license are logged only as null or ***, never in clear text.
        Logger.debug("alocmain", "init and consume：" + (endTime - startTime) + ",uuid:" + this.param.a
                + ",appkey:" + (this.param.e == null ? "null" : "***")
                + ",license:" + (this.param.d == null ? "null" : "***"));
        ResultSink sink = this.owner.listener;
        // A sink attached before setup finishes is notified here and also stored in
        // DeviceUtils.sink.
        if (sink != null) {
            ReportSink reportSink = (ReportSink) sink;
            ((k3_2) reportSink.engine).e = true;
            ((k3_2) reportSink.engine).g();
            DeviceUtils.sink = sink;
        }
    }
}

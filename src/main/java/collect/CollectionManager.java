/*
 * Runs one collection pipeline. start() launches a handler thread, and once it is ready the code
 * builds the store, the message engine and, depending on cloud and local settings, begins taking
 * location fixes. Each fix first goes through shouldCollect, which checks distance moved, detects
 * cell and Wi-Fi changes, thins candidates by a ratio that updateHotAreaRate derives from the
 * hot-area config, and encodes a packet; when that saves nothing and track collection is on, a
 * TrackBuilder payload is saved instead. Saved payloads are gzip-compressed, then encrypted,
 * before being stored, and readCachedPacket and uploadPacket let a caller pull a stored batch and
 * later report how its upload went. State is shared through instance fields filled lazily on the
 * collection thread and through static fields of CollectConfig.GridConfig and FpsCollector, and
 * teardown runs through EngineListener on event code 1.
 */
package collect;

import android.os.SystemClock;

import androidx.appcompat.app.l_2;

import builder.BatchEncoder;
import builder.FpsPacketBuilder;

import cache.CacheCleaner;

import app.cloud.CloudBasicConfig;

import com.amap.api.col._3sl.m1_2;
import com.amap.api.col._3sl.z9_2;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.util.CloudSdkUtils;

import app.context.AppContext;

import crypto.Encryptor;

import data.DataManager;

import engine.CallbackContext;
import engine.CollectEngine;
import engine.EngineCallback;
import engine.EngineFactory;
import engine.EngineReadyCallback;

import env.SystemInfo;

import fps.CellFilter;
import fps.FpsCollector;
import location.collect.TrackBuilder;
import fps.WifiComparator;
import fps.WifiFilter;

import app.hotarea.HotAreaManager;

import thread.handler.HandlerFactory;
import thread.handler.HandlerThreadWrapper;
import thread.handler.HandlerWrapper;

import hotarea.HotAreaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import locate.LocationCollector;

import log.Logger;

import motion.MotionState;

import network.NetworkMonitor;

import org.json.JSONObject;

import app.data.Payload;

import prefs.Preferences;

import protocol.FrameConstants;

import settings.SettingsListener;
import settings.StateSource;

import state.StateManager;

import store.ConfigManager;

import time.ClockSource;

import upload.UploadScheduler;
import app.upload.UploadState;
import upload.Uploader;

public final class CollectionManager {
    /**
     * Created on first use by startLocationCollect and reused afterwards; stopLocationCollect
     * stops and releases it but keeps the reference.
     */
    public LocationCollector locationCollector;
    /**
     * Store for saving and uploading packets, created once in the thread-ready callback and
     * started there; it is null until then, which is why every user checks it.
     */
    public ConfigManager uploadManager;
    /**
     * Builds payloads for the track fallback in onLocation; created on first use and shared by
     * every later fix.
     */
    public TrackBuilder packetBuilder;
    /**
     * Thread named collection that runs the ready callback; EngineListener quits it as the last
     * teardown step.
     */
    public HandlerThreadWrapper collectThread;
    /**
     * Assigned once under lock when the thread is ready; volatile because readCachedPacket and
     * uploadPacket read it without the lock and do nothing while it is null.
     */
    public volatile CollectEngine engine;
    /**
     * Context handed to the ready callback and passed on to the store, the engine, the hot-area
     * manager, the location collector and listener registration.
     */
    public CallbackContext dataSource;
    public HotAreaManager hotAreaDetector;
    /**
     * Read and cleared under lock right after the engine is built; when set, an empty message 1
     * goes to that new engine at once.
     */
    public boolean pendingStart = false;
    /**
     * Guards engine creation together with pendingStart.
     */
    public final Object lock = new Object();
    /**
     * Set to null by stopLocationCollect, and startLocationCollect treats a null here as the sign
     * that collection was stopped.
     */
    public LocationCollector.LocationCallback locationListener = new LocationCollector.LocationCallback() {
        // Gives the fingerprint path first say: collected is true only when shouldCollect saved a
        // packet. The track path runs only when that did not happen and track collection is on, so
        // each fix produces at most one saved payload. Any throwable is logged rather than passed
        // back to the location collector.
        @Override
        public final void onLocation(AmapLocation location, FpsCollector.CollectState state) {
            CollectionManager manager = CollectionManager.this;
            try {
                boolean collected;
                // With fingerprint collection off, collected stays false and the fix can only
                // reach the track path.
                if (manager.config.grid.clsEnabled) {
                    // The sampling ratio is refreshed from this fix before shouldCollect reads it.
                    if (CollectConfig.GridConfig.flag) {
                        manager.updateHotAreaRate(location);
                    }
                    // With this static switch off the fix goes straight to shouldCollect; with it
                    // on, the strict check below applies first.
                    if (!androidx.collection.d_2.i) {
                        collected = manager.shouldCollect(state);
                    } else if (location != null && (!(location.getAccuracy() > 30.0F) || location.getSpeed() != 0.0F
                            || location.getAltitude() != 0.0 || location.getBearing() != 0.0F)
                            && !(Math.abs(location.getLatitude()) < 1e-07)
                            && !(Math.abs(location.getLongitude()) < 1e-07) && location.getAccuracy() != 0.0F) {
                        // strict mode: skip zero coordinates and coarse fixes without any motion data
                        collected = manager.shouldCollect(state);
                    } else {
                        // Reached for a null fix, a latitude or longitude under 1e-7 in size, zero
                        // accuracy, or accuracy above 30 with speed, altitude and bearing all
                        // zero; accuracy 50 with speed 3 still passes.
                        collected = false;
                    }
                } else {
                    collected = false;
                }
                CollectConfig.StatusFlags status = manager.config.status;
                if (status.ctsEnabled && !collected) {
                    if (manager.packetBuilder == null) {
                        manager.packetBuilder = new TrackBuilder(status);
                    }
                    // A null payload means nothing is saved for this fix.
                    Payload payload = manager.packetBuilder.build(location);
                    if (payload != null && manager.uploadManager != null) {
                        // Compression comes before encryption, the same order shouldCollect uses;
                        // without a store nothing is saved.
                        payload.data = Encryptor.encrypt(SystemInfo.getCipherKey(), GZipUtils.compress(payload.data));
                        manager.uploadManager.save(payload);
                    }
                }
            } catch (Throwable th) {
                Logger.error("CollectionManager", th);
            }
        }
    };
    /**
     * Listens only for action 32, the id it reports through getActionId. When config.enabled is
     * set, airplane mode turning on starts location collection and turning off stops it; with it
     * unset the event is ignored. Because stopLocationCollect clears locationListener, a start
     * after a stop returns at once.
     */
    public SettingsListener settingsListener = new SettingsListener() {
        @Override
        public final void onStatus(long j, JSONObject jSONObject) {
            if (j != 32L) {
                return;
            }
            if (((StateManager) AppContext.services.getStateSource()).isAirplaneMode()) {
                if (CollectionManager.this.config.enabled) {
                    CollectionManager.this.startLocationCollect();
                }
            } else if (CollectionManager.this.config.enabled) {
                CollectionManager.this.stopLocationCollect();
            }
        }

        @Override
        public final long getActionId() {
            return 32L;
        }
    };
    /**
     * Holds the grid and status flags read throughout; also given to the store and the location
     * collector.
     */
    public CollectConfig config;

    /**
     * Only stores the config; nothing runs until start is called.
     */
    public CollectionManager(CollectConfig collectConfig) {
        this.config = collectConfig;
    }

    /**
     * Copies the hot_area block of the cloud config into static fields of
     * CollectConfig.GridConfig, so every instance sees the same values. Nothing changes when the
     * block is missing; when enable is false only the flag is cleared and the other fields keep
     * their earlier values. A parse error stops the method part way, leaving the fields already
     * set in place.
     */
    public static void applyHotAreaConfig(CollectionManager collectionManager) {
        Objects.requireNonNull(collectionManager);
        try {
            JSONObject optJSONObject = CloudBasicConfig.CloudHolder.INSTANCE.getJsonObject("c", new JSONObject()).optJSONObject("hot_area");
            if (optJSONObject == null) {
                return;
            }
            boolean optBoolean = optJSONObject.optBoolean("enable", false);
            CollectConfig.GridConfig.flag = optBoolean;
            if (optBoolean) {
                CollectConfig.GridConfig.hotGridUrl = optJSONObject.optString("url_prefix", "https://grid.example/collect-hot-grid");
                // scene_dist holds four ';'-separated integers, one per sampleCounts slot, and a
                // zero keeps the old slot. For example 5;0;20;8 sets slots 0, 2 and 3 to 5, 20 and
                // 8 and leaves slot 1 alone. Fewer than four parts changes nothing, and parts
                // after the fourth are ignored.
                String strOptString = optJSONObject.optString("scene_dist", "");
                if (!GZipUtils.isBlank(strOptString)) {
                    String[] strArrSplit = strOptString.split(";");
                    if (strArrSplit != null && strArrSplit.length >= 4) {
                        for (int i = 0; i < 4; i++) {
                            int i2 = Integer.parseInt(strArrSplit[i]);
                            if (i2 != 0) {
                                CollectConfig.GridConfig.sampleCounts[i] = i2;
                            }
                        }
                    }
                }
                // Keys 0 to 10 start at sampleCounts[0], read after scene_dist has been applied.
                HashMap<Integer, Integer> map = new HashMap<>();
                for (int i3 = 0; i3 <= 10; i3++) {
                    map.put(Integer.valueOf(i3), Integer.valueOf(CollectConfig.GridConfig.sampleCounts[0]));
                }
                // road_dist holds key,value pairs separated by ';'; for example -10,3;2,6 adds key
                // -10 with 3 and replaces key 2 with 6. Pairs without exactly two parts are
                // skipped.
                String strOptString2 = optJSONObject.optString("road_dist", "");
                if (!GZipUtils.isBlank(strOptString2)) {
                    String[] strArrSplit2 = strOptString2.split(";");
                    if (strArrSplit2.length > 0) {
                        for (String str : strArrSplit2) {
                            String[] strArrSplit3 = str.split(",");
                            if (strArrSplit3.length == 2) {
                                map.put(Integer.valueOf(Integer.parseInt(strArrSplit3[0])), Integer.valueOf(Integer.parseInt(strArrSplit3[1])));
                            }
                        }
                    }
                    // peakHours is replaced only when road_dist is present; otherwise the default
                    // map built above is discarded.
                    CollectConfig.GridConfig.peakHours = map;
                }
                // Defaults to 168 when model_timeout is absent; this method only stores it.
                CollectConfig.GridConfig.windowHours = optJSONObject.optInt("model_timeout", 168);
            }
        } catch (Exception e) {
            Logger.error("CollectionManager", e);
        }
    }

    /**
     * Does nothing when both fingerprint and track collection are off. Otherwise it only starts
     * the collection thread, and all setup happens in the ready callback on that thread, so the
     * fields it fills stay null until then.
     */
    public final void start() {
        Logger.info("CollectionManager", l_2.d("fps open:").append(this.config.grid.clsEnabled).append(" track open:").append(this.config.status.ctsEnabled).toString());
        CollectConfig currentConfig = this.config;
        if (!currentConfig.grid.clsEnabled && !currentConfig.status.ctsEnabled) {
            return;
        }
        EngineFactory factory = AppContext.handlerFactory;
        EngineReadyCallback callback = new EngineReadyCallback() {
            // Builds and starts the store, then the engine under lock, then reads the hot-area
            // config before deciding whether a detector is needed, and only after that decides
            // about location collection. Errors anywhere are logged and end the setup at that
            // point.
            @Override
            public final void onReady(CallbackContext context) {
                try {
                    CollectionManager manager = CollectionManager.this;
                    manager.dataSource = context;
                    // An existing store is kept, but start is called on it every time.
                    if (manager.uploadManager == null) {
                        manager.uploadManager = new ConfigManager(context, manager.config);
                    }
                    manager.uploadManager.start();
                    boolean silent;
                    synchronized (manager.lock) {
                        EngineFactory handlerFactory = AppContext.handlerFactory;
                        CallbackContext looper = manager.dataSource;
                        EngineListener listener = manager.new EngineListener();
                        Objects.requireNonNull((HandlerFactory) handlerFactory);
                        // Given an EngineListener, whose onEvent holds the teardown for code 1.
                        manager.engine = new HandlerWrapper(looper, listener);
                        silent = false;
                        if (manager.pendingStart) {
                            manager.pendingStart = false;
                            ((HandlerWrapper) manager.engine).sendEmptyMessage(1);
                        }
                    }
                    CollectionManager.applyHotAreaConfig(manager);
                    if (CollectConfig.GridConfig.flag) {
                        manager.hotAreaDetector = new HotAreaManager(manager.dataSource);
                    }
                    // With config.enabled, the airplane-mode listener is registered and collection
                    // starts now only if airplane mode is already on and the silent switch is off.
                    // Without it, the silent switch alone decides.
                    if (manager.config.enabled) {
                        StateSource source = AppContext.services.getStateSource();
                        ((StateManager) source).register(manager.settingsListener, manager.dataSource);
                        if (!((StateManager) AppContext.services.getStateSource()).isAirplaneMode()) {
                            return;
                        }
                    }
                    try {
                        silent = ((Preferences) androidx.collection.d_2.w()).getBoolean("sp_silent_switch", false);
                    } catch (Exception e) {
                        // an unreadable switch counts as not silent
                    }
                    if (silent) {
                        return;
                    }
                    manager.startLocationCollect();
                } catch (Throwable th) {
                    Logger.error("CollectionManager", th);
                }
            }
        };
        Objects.requireNonNull((HandlerFactory) factory);
        (this.collectThread = new HandlerThreadWrapper("collection", 0, callback)).start();
    }

    /**
     * Sets the shared ratio that shouldCollect uses to thin candidates: the static value d_2.f
     * divided by a count picked by context. The count is peakHours[-10] inside a hot area, or
     * sampleCounts[1] when that key is absent; sampleCounts[3] when MotionState.mode is 2;
     * sampleCounts[2] otherwise. If d_2.f is 1 and the count is 4, the ratio is 0.25. A null fix
     * leaves the ratio unchanged.
     */
    public final void updateHotAreaRate(AmapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        try {
            int mode = MotionState.mode;
            CopyOnWriteArraySet subscribers = MotionState.subscribers;
            HotAreaManager detector = this.hotAreaDetector;
            boolean inHotArea = false;
            // Without a detector, area code or loaded model the fix counts as outside a hot area;
            // detector errors are logged and also count as outside.
            if (detector != null) {
                try {
                    String areaCode = SystemInfo.getAreaCode();
                    if (!GZipUtils.isBlank(areaCode)) {
                        detector.tracker.update(amapLocation);
                        if (HotAreaModel.instance != null) {
                            inHotArea = HotAreaModel.contains(areaCode, amapLocation.getLongitude(), amapLocation.getLatitude());
                        }
                    }
                } catch (Throwable th) {
                    Logger.error("HotAreaManager", th);
                }
            }
            if (inHotArea) {
                Map<Integer, Integer> map = CollectConfig.GridConfig.peakHours;
                if (map != null && map.containsKey(-10)) {
                    // Multiplying by 1.0 makes this a floating-point division, so a count of 0
                    // gives infinity instead of an exception, and shouldCollect then keeps every
                    // candidate.
                    CollectConfig.GridConfig.ratio = androidx.collection.d_2.f * 1.0 / map.get(-10).intValue();
                } else {
                    CollectConfig.GridConfig.ratio = androidx.collection.d_2.f * 1.0 / CollectConfig.GridConfig.sampleCounts[1];
                }
            } else if (mode == 2) {
                CollectConfig.GridConfig.ratio = androidx.collection.d_2.f * 1.0 / CollectConfig.GridConfig.sampleCounts[3];
            } else {
                CollectConfig.GridConfig.ratio = androidx.collection.d_2.f * 1.0 / CollectConfig.GridConfig.sampleCounts[2];
            }
        } catch (Throwable th2) {
            Logger.error("CollectionManager", th2);
        }
    }

    /**
     * Reports the result of sending a batch from readCachedPacket, whose UploadState travels in
     * the payload's extra. onUploaded gets the current network type; only when z is true is the
     * batch deleted, inside the uploader's monitor. Before the engine exists, or without a store,
     * the call is ignored; errors, including a wrong extra type, are logged.
     */
    public final void uploadPacket(boolean z, Payload payload) {
        if (payload == null) {
            return;
        }
        if (this.engine != null) {
            ConfigManager manager = this.uploadManager;
            if (manager != null) {
                try {
                    UploadState uploadState = (UploadState) payload.extra;
                    ((Uploader) manager.uploader).onUploaded(AppContext.services.getNetworkState().getNetworkType(), uploadState);
                    if (z) {
                        Uploader uploader = (Uploader) manager.uploader;
                        synchronized (uploader) {
                            if (uploadState != null) {
                                uploader.store.delete(uploadState);
                            }
                        }
                    }
                } catch (Throwable th) {
                    Logger.error("upsavemgr", th);
                }
            }
        }
    }

    /**
     * Decides whether this fix yields a fingerprint packet and, if so, compresses, encrypts and
     * saves it, returning true only when something was saved. The steps run in order: distance
     * check against the last evaluated fix, cell change check, Wi-Fi change check, optional Wi-Fi
     * cut by speed, sampling by ratio, then encoding. The FpsCollector singleton carries state
     * between calls, and its fields are written here without a lock except for the cell history.
     */
    public final boolean shouldCollect(FpsCollector.CollectState collectState) throws Exception {
        // Double-checked creation: the second check under FpsCollector.lock stops two threads from
        // each building a collector.
        if (FpsCollector.instance == null) {
            synchronized (FpsCollector.lock) {
                if (FpsCollector.instance == null) {
                    FpsCollector.instance = new FpsCollector();
                }
            }
        }
        FpsCollector collector = FpsCollector.instance;
        Objects.requireNonNull(collector);
        Objects.requireNonNull((ClockSource) AppContext.clock);
        long currentTimeMillis = System.currentTimeMillis();
        Objects.requireNonNull((ClockSource) AppContext.clock);
        SystemClock.elapsedRealtime();
        AmapLocation lastLocation = collector.lastLocation;
        Payload payload;
        // A fix whose distance from the last evaluated fix is below d_2.f is dropped without
        // moving lastLocation, so distance builds up from the last fix that passed.
        if (lastLocation != null && !(collectState.location.distanceTo(lastLocation) >= androidx.collection.d_2.f)) {
            payload = null;
        } else {
            CellFilter cellFilter = collector.cellFilter;
            AmapLocation location = collectState.location;
            boolean cellDisabled = collectState.cellDisabled;
            byte networkType = collectState.networkType;
            String operator = collectState.operator;
            List<AmapCell> cells = collectState.cells;
            CellFilter.CellSnapshot cellResult;
            // The snapshot is reset even when cells are disabled, clearing what the previous fix
            // left in it.
            if (cellDisabled) {
                cellFilter.snapshot.reset();
                cellResult = null;
            } else {
                CellFilter.CellSnapshot snapshot = cellFilter.snapshot;
                snapshot.reset();
                snapshot.networkType = networkType;
                snapshot.operator = operator;
                // Each cell is range-checked, added to the snapshot, and then checked for being a
                // main cell; the last main cell of each kind wins.
                if (cells != null) {
                    for (AmapCell cell : cells) {
                        try {
                            // optionally drop cells whose identifiers are out of range for their radio type
                            if (androidx.collection.d_2.h) {
                                if (cell instanceof AmapCellGsm) {
                                    AmapCellGsm gsm = (AmapCellGsm) cell;
                                    int lac = gsm.lac;
                                    if (lac < 0 || lac > 65535) {
                                        continue;
                                    }
                                    int cid = gsm.cid;
                                    // mcc and mnc are parsed as integers; a non-numeric value
                                    // throws, the catch logs it and the cell stays out of the
                                    // list, but it still reaches the main-cell check after the
                                    // catch.
                                    if (cid < 0 || cid > 65535 || Integer.parseInt(gsm.mcc) < 0
                                            || Integer.parseInt(gsm.mcc) > 999 || Integer.parseInt(gsm.mnc) < 0
                                            || Integer.parseInt(gsm.mnc) > 999) {
                                        continue;
                                    }
                                } else if (cell instanceof AmapCellCdma) {
                                    AmapCellCdma cdma = (AmapCellCdma) cell;
                                    int sid = cdma.sid;
                                    // For CDMA, a sid of 0 is rejected as well, whereas the other
                                    // checks allow 0.
                                    if (sid <= 0 || sid > 32767) {
                                        continue;
                                    }
                                    int nid = cdma.nid;
                                    if (nid < 0 || nid > 65535) {
                                        continue;
                                    }
                                    int bid = cdma.bid;
                                    if (bid < 0 || bid > 65535) {
                                        continue;
                                    }
                                } else if (cell instanceof AmapCellWcdma) {
                                    AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                                    int lac = wcdma.lac;
                                    if (lac < 0 || lac > 65535) {
                                        continue;
                                    }
                                    int cid = wcdma.cid;
                                    if (cid < 0 || cid > 268435455 || Integer.parseInt(wcdma.mcc) < 0
                                            || Integer.parseInt(wcdma.mcc) > 999 || Integer.parseInt(wcdma.mnc) < 0
                                            || Integer.parseInt(wcdma.mnc) > 999) {
                                        continue;
                                    }
                                } else if (cell instanceof AmapCellLte) {
                                    AmapCellLte lte = (AmapCellLte) cell;
                                    int tac = lte.tac;
                                    if (tac < 0 || tac > 65535) {
                                        continue;
                                    }
                                    int ci = lte.ci;
                                    if (ci < 0 || ci > 268435455 || Integer.parseInt(lte.mcc) < 0
                                            || Integer.parseInt(lte.mcc) > 999 || Integer.parseInt(lte.mnc) < 0
                                            || Integer.parseInt(lte.mnc) > 999) {
                                        continue;
                                    }
                                } else if (cell instanceof AmapCellNr) {
                                    AmapCellNr nr = (AmapCellNr) cell;
                                    int tac = nr.tac;
                                    if (tac < 0 || tac > 16777215) {
                                        continue;
                                    }
                                    long nci = nr.nci;
                                    // NR uses a 36-bit nci with a maximum of 68719476735 and a
                                    // 24-bit tac, hence the long and the wider bounds.
                                    if (nci < 0L || nci > 68719476735L || Integer.parseInt(nr.mcc) < 0
                                            || Integer.parseInt(nr.mcc) > 999 || Integer.parseInt(nr.mnc) < 0
                                            || Integer.parseInt(nr.mnc) > 999) {
                                        continue;
                                    }
                                }
                            }
                            // A cell rejected by a continue also skips the main-cell check, so it
                            // can never become the main cell.
                            snapshot.cells.add(cell);
                        } catch (Exception e) {
                            Logger.error("cellcl", e);
                        }
                        // A legacy main cell goes to its slot and the loop moves on; a new-API
                        // main cell goes to its own slot.
                        boolean newApi = cell.newApi;
                        if (!newApi && cell.main) {
                            snapshot.legacyMainCell = cell;
                            continue;
                        }
                        if (newApi && cell.main) {
                            snapshot.newApiMainCell = cell;
                        }
                    }
                }
                AmapCell legacyMainCell = snapshot.legacyMainCell;
                // The legacy main cell is preferred, and the new-API one is used only when there
                // is none. Without either, the cell part of this fix is dropped.
                snapshot.mainCell = legacyMainCell == null ? snapshot.newApiMainCell : legacyMainCell;
                if (cellFilter.snapshot.mainCell != null) {
                    boolean changed;
                    if (cellFilter.lastLocation != null) {
                        // The allowed move before cells count as changed grows with speed: 2000
                        // above 10, 500 above 2, otherwise 100. At speed 5, a move of 600 counts
                        // as a change even with the same main cells.
                        float threshold = location.getSpeed() > 10.0F ? 2000.0F : location.getSpeed() > 2.0F ? 500.0F : 100.0F;
                        if (!(location.distanceTo(cellFilter.lastLocation) > threshold)
                                && CellFilter.CellSnapshot.isSameCell(cellFilter.snapshot.legacyMainCell, cellFilter.lastLegacyCell)
                                && CellFilter.CellSnapshot.isSameCell(cellFilter.snapshot.newApiMainCell, cellFilter.lastNewApiCell)) {
                            changed = false;
                        } else {
                            changed = true;
                        }
                    } else {
                        changed = true;
                    }
                    // On a change, the current main cells and fix become the new reference. Clones
                    // of each main cell in the list, stamped with elapsed realtime, go into the
                    // shared history, which is then copied into the snapshot under the history
                    // lock.
                    if (changed) {
                        CellFilter.CellSnapshot current = cellFilter.snapshot;
                        cellFilter.lastLegacyCell = current.legacyMainCell;
                        cellFilter.lastNewApiCell = current.newApiMainCell;
                        cellFilter.lastLocation = location;
                        CacheCleaner.update(current.cells);
                        CellFilter.CellSnapshot latest = cellFilter.snapshot;
                        synchronized (cellFilter.historyCells) {
                            for (AmapCell cell : latest.cells) {
                                if (cell != null && cell.main) {
                                    AmapCell copy = cell.clone();
                                    Objects.requireNonNull((ClockSource) AppContext.clock);
                                    copy.lastUpdateSystemMills = SystemClock.elapsedRealtime();
                                    cellFilter.addHistory(copy);
                                }
                            }
                            cellFilter.snapshot.historyCells.clear();
                            cellFilter.snapshot.historyCells.addAll(cellFilter.historyCells);
                        }
                        // The returned snapshot is the filter's own object and is reset on the
                        // next call, so it is valid only until then.
                        cellResult = cellFilter.snapshot;
                    } else {
                        cellResult = null;
                    }
                } else {
                    cellResult = null;
                }
            }
            WifiFilter wifiFilter = collector.wifiFilter;
            AmapLocation wifiLocation = collectState.location;
            ArrayList wifis = collectState.wifis;
            boolean wifiScanned = collectState.wifiScanned;
            long wifiScanTime = collectState.wifiScanTime;
            Objects.requireNonNull(wifiFilter);
            boolean wifiChanged;
            if (wifiScanned) {
                // A scan counts only when fresh: it must have a positive scan time, be less than
                // 2000 ms old at speed 10 or more or 3500 ms old otherwise, and contain at least
                // one network.
                int maxAge = wifiLocation.getSpeed() >= 10.0F ? 2000 : 3500;
                if (wifiScanTime > 0L && currentTimeMillis - wifiScanTime < maxAge && wifis != null && wifis.size() > 0) {
                    if (wifiFilter.lastLocation != null) {
                        // The move thresholds are 200, 50 and 10 for speeds above 10, above 2 and
                        // below that; beyond the threshold the scan counts as changed without
                        // comparing networks.
                        float threshold = wifiLocation.getSpeed() > 10.0F ? 200.0F : wifiLocation.getSpeed() > 2.0F ? 50.0F : 10.0F;
                        wifiChanged = wifiLocation.distanceTo(wifiFilter.lastLocation) > threshold;
                        if (!wifiChanged) {
                            ArrayList larger = wifiFilter.lastWifis;
                            boolean similar;
                            if (larger != null) {
                                // count the access points shared by the last and the current scan
                                int size = wifis.size();
                                int lastSize = larger.size();
                                int total = size + lastSize;
                                List smaller;
                                if (size > lastSize) {
                                    // The swap builds the map from the larger list and loops over
                                    // the smaller one; the count is the same either way.
                                    smaller = larger;
                                    larger = wifis;
                                } else {
                                    smaller = wifis;
                                }
                                HashMap map = new HashMap<>(larger.size());
                                Iterator iterator = larger.iterator();
                                while (iterator.hasNext()) {
                                    map.put(((AmapWifi) iterator.next()).mac, 1);
                                }
                                int matches = 0;
                                for (AmapWifi wifi : (List<AmapWifi>) smaller) {
                                    if ((Integer) map.get(wifi.mac) != null) {
                                        matches++;
                                    }
                                }
                                // Scans are similar when twice the shared count reaches half the
                                // combined size, that is, when the shared count is at least a
                                // quarter of it. With 10 current and 10 last networks the total is
                                // 20, so 5 shared is similar and 4 counts as changed.
                                similar = matches * 2.0 >= total * 0.5;
                            } else {
                                similar = false;
                            }
                            wifiChanged = !similar;
                        }
                    } else {
                        wifiChanged = true;
                    }
                } else {
                    wifiChanged = false;
                }
            } else {
                wifiChanged = false;
            }
            List filteredWifis;
            // Only a changed scan is filtered: entries with the same MAC collapse to the last one
            // seen, the rest are sorted with WifiComparator, at most 40 are kept, and each is
            // cloned with its SSID cut to 32 characters, a null SSID becoming empty.
            if (wifiChanged) {
                ArrayList<AmapWifi> result = wifiFilter.filteredWifis;
                result.clear();
                if (wifis != null) {
                    ArrayList list = new ArrayList<>();
                    HashMap map = new HashMap<>();
                    for (int i = 0; i < wifis.size(); i++) {
                        AmapWifi wifi = (AmapWifi) wifis.get(i);
                        map.put(wifi.mac, wifi);
                    }
                    list.addAll(map.values());
                    Collections.sort(list, new WifiComparator());
                    int size = list.size();
                    if (size > 40) {
                        size = 40;
                    }
                    for (int i = 0; i < size; i++) {
                        AmapWifi wifi = ((AmapWifi) list.get(i)).clone();
                        String ssid = wifi.ssid;
                        wifi.ssid = ssid != null ? ssid.substring(0, Math.min(32, ssid.length())) : "";
                        result.add(wifi);
                    }
                }
                // The raw scan, not the filtered list, becomes the reference for the next
                // similarity check.
                wifiFilter.lastWifis.clear();
                wifiFilter.lastWifis.addAll(wifis);
                wifiFilter.lastLocation = wifiLocation;
                // This is the filter's reused list, cleared and refilled on each change.
                filteredWifis = wifiFilter.filteredWifis;
            } else {
                filteredWifis = null;
            }
            // A packet is considered only when cells or Wi-Fi changed.
            if (cellResult != null || filteredWifis != null) {
                z9_2.l(collector.currentLocation, collectState.location);
                // When d_2.g is positive and the speed of currentLocation exceeds it, the Wi-Fi
                // list is emptied, so the packet carries cells only or is skipped below.
                if (androidx.collection.d_2.g > 0 && collector.currentLocation.getSpeed() > androidx.collection.d_2.g && filteredWifis != null
                        && filteredWifis.size() > 0) {
                    filteredWifis.clear();
                }
                CopyOnWriteArrayList<AmapCell> snapshotCells;
                // A packet needs at least one cell or one Wi-Fi network after that cut.
                if (cellResult != null && (snapshotCells = cellResult.cells) != null && snapshotCells.size() > 0 || filteredWifis != null && filteredWifis.size() > 0) {
                    boolean sample;
                    try {
                        // keep only one sample out of every 1 / ratio candidates
                        double ratio = CollectConfig.GridConfig.ratio;
                        // With a ratio of 0.25, 1 / ratio is 4: calls 1 to 3 raise skipCount and
                        // skip, and the fourth resets it and samples. A ratio of 1 or more, a
                        // non-positive ratio, or an error here samples every candidate.
                        if (ratio > 0.0) {
                            int count = collector.skipCount + 1;
                            if (!(count >= 1.0 / ratio)) {
                                collector.skipCount = count;
                                sample = false;
                            } else {
                                collector.skipCount = 0;
                                sample = true;
                            }
                        } else {
                            sample = true;
                        }
                    } catch (Throwable th) {
                        Logger.error("fpscl", th);
                        sample = true;
                    }
                    if (sample) {
                        FpsPacketBuilder builder = collector.packetBuilder;
                        AmapLocation current = collector.currentLocation;
                        long wifiElapsedTime = collectState.wifiElapsedTime;
                        // The builder is reused, so it is reset before each packet.
                        builder.reset();
                        byte[] bytes;
                        try {
                            int locationOffset = builder.addLocation(current);
                            int wifiOffset = -1;
                            CopyOnWriteArrayList<AmapCell> cellList;
                            int cellOffset;
                            if (cellResult != null && (cellList = cellResult.cells) != null && cellList.size() > 0) {
                                cellOffset = builder.addCells(cellResult);
                            } else {
                                cellOffset = -1;
                            }
                            if (filteredWifis != null && filteredWifis.size() > 0) {
                                wifiOffset = builder.addWifis(wifiElapsedTime, filteredWifis);
                            }
                            m1_2 tableBuilder = builder.builder;
                            int version = FrameConstants.version;
                            tableBuilder.w(3);
                            builder.builder.j(0, locationOffset);
                            // Missing cells or Wi-Fi keep an offset of -1, which is not passed on,
                            // so those parts are left out of the packet.
                            if (cellOffset > 0) {
                                builder.builder.j(2, cellOffset);
                            }
                            if (wifiOffset > 0) {
                                builder.builder.j(1, wifiOffset);
                            }
                            int end = builder.builder.n();
                            builder.builder.p(end);
                            bytes = builder.builder.u();
                        } catch (Throwable th) {
                            Logger.error("fpsbld", th);
                            bytes = null;
                        }
                        payload = new Payload(0, bytes);
                    } else {
                        payload = null;
                    }
                } else {
                    payload = null;
                }
            } else {
                payload = null;
            }
            // Updated even when nothing changed or was sampled, so the next distance check
            // measures from this fix.
            collector.lastLocation = collectState.location;
        }
        // Saving needs a store; compression comes before encryption.
        if (payload != null && this.uploadManager != null) {
            payload.data = Encryptor.encrypt(SystemInfo.getCipherKey(), GZipUtils.compress(payload.data));
            this.uploadManager.save(payload);
            if (SystemInfo.sdkType == 8) {
                CloudSdkUtils.a("fps_collect");
            }
            androidx.collection.d_2.f(100755);
            if (!MotionState.active) {
                androidx.collection.d_2.f(100756);
            }
            // Returning true keeps onLocation from also saving a track payload.
            return true;
        }
        return false;
    }

    /**
     * Pulls the next stored batch for the current network type and wraps its encoded bytes in a
     * payload whose extra holds the batch, ready for uploadPacket. Returns null before the engine
     * or store exist, when nothing is pending, when encoding yields nothing or the batch has no
     * records, and on any error.
     */
    public final Payload readCachedPacket() {
        CollectEngine currentEngine = this.engine;
        Payload payload = null;
        if (currentEngine != null) {
            ConfigManager manager = this.uploadManager;
            if (manager != null) {
                try {
                    if (((Uploader) manager.uploader).pendingSize(((NetworkMonitor) AppContext.services.getNetworkState()).getNetworkType()) > 0L) {
                        UploadState uploadState = ((Uploader) manager.uploader).nextBatch(true, 1, 1024L);
                        byte[] bytes = Uploader.encode((BatchEncoder) manager.encoder, uploadState);
                        if (bytes != null && uploadState != null && uploadState.records.size() > 0) {
                            payload = new Payload(0, bytes);
                            payload.extra = uploadState;
                        }
                    }
                } catch (Throwable th) {
                    Logger.error("upsavemgr", th);
                }
            }
        }
        return payload;
    }

    /**
     * Stops location collection and the uploader's scheduling: the uploader's settings listener is
     * unregistered, the scheduler is flagged as stopped and its pending 101 messages are removed.
     * The manager's own airplane-mode listener stays registered, unlike in EngineListener's
     * teardown.
     */
    public final void unregisterUpload() {
        stopLocationCollect();
        ConfigManager manager = this.uploadManager;
        if (manager != null) {
            Uploader uploader = (Uploader) manager.uploader;
            Objects.requireNonNull(uploader);
            StateSource source = AppContext.services.getStateSource();
            SettingsListener listener = uploader.settingsListener;
            ((StateManager) source).unregister(listener);
            UploadScheduler scheduler = uploader.scheduler;
            // The flag is set first, and the handler is read under the scheduler's read lock.
            scheduler.stopped = true;
            try {
                scheduler.lock.readLock().lock();
                HandlerWrapper handler = scheduler.handler;
                if (handler != null) {
                    handler.removeMessages(101);
                }
            } finally {
                scheduler.lock.readLock().unlock();
            }
        }
    }

    /**
     * Creates the location collector on first use with the grid config, this listener and the
     * thread context, then starts it; later calls start the same object again. Returns at once
     * after stopLocationCollect has cleared the listener, and errors are logged.
     */
    public final void startLocationCollect() {
        LocationCollector.LocationCallback listener = this.locationListener;
        if (listener == null) {
            return;
        }
        try {
            if (this.locationCollector == null) {
                this.locationCollector = new LocationCollector(this.config.grid, listener, this.dataSource);
            }
            this.locationCollector.start();
        } catch (Throwable th) {
            Logger.error("CollectionManager", th);
        }
    }

    /**
     * Acts only when both the listener and the collector exist. Clearing the listener afterwards
     * makes a second stop and any later start do nothing, and CacheCleaner, which shouldCollect
     * feeds with cells, is cleared.
     */
    public final void stopLocationCollect() {
        try {
            if (this.locationListener != null) {
                LocationCollector collector = this.locationCollector;
                if (collector != null) {
                    collector.stop();
                    this.locationCollector.release();
                    this.locationListener = null;
                    CacheCleaner.clear();
                }
            }
        } catch (Throwable th) {
            Logger.error("CollectionManager", th);
        }
    }

    /**
     * Reacts only to event code 1 and tears everything down in order: airplane-mode listener,
     * location collection, pending engine callbacks, the uploader's scheduler, listener and timer,
     * then the database. The thread quit is posted to the engine last, after removeAllCallbacks,
     * so it is not removed with the rest and is queued behind this cleanup.
     */
    public final class EngineListener implements EngineCallback {
        @Override
        public final void onEvent(int i, int i2, int i3, Object obj) {
            if (i == 1) {
                StateSource source = AppContext.services.getStateSource();
                SettingsListener listener = CollectionManager.this.settingsListener;
                ((StateManager) source).unregister(listener);
                CollectionManager.this.stopLocationCollect();
                ((HandlerWrapper) CollectionManager.this.engine).removeAllCallbacks();
                ConfigManager manager = CollectionManager.this.uploadManager;
                if (manager != null) {
                    Uploader uploader = (Uploader) manager.uploader;
                    Objects.requireNonNull(uploader);
                    try {
                        uploader.scheduler.stop();
                        StateSource uploaderSource = AppContext.services.getStateSource();
                        SettingsListener uploaderListener = uploader.settingsListener;
                        ((StateManager) uploaderSource).unregister(uploaderListener);
                    } catch (Throwable th) {
                        Logger.error("UploadManager", th);
                    }
                    // This sits outside the try, so an error while stopping the scheduler is
                    // logged and these steps still run.
                    uploader.timer.cancel();
                    uploader.timer = null;
                    DataManager dataManager = (DataManager) manager.dataStore;
                    Objects.requireNonNull(dataManager);
                    try {
                        // A database error is logged and does not stop the quit below.
                        dataManager.database.close();
                    } catch (Throwable th) {
                        Logger.error("datamgr", th);
                    }
                }
                CollectEngine currentEngine = CollectionManager.this.engine;
                Runnable quitTask = new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            CollectionManager.this.collectThread.quit();
                        } catch (Throwable th) {
                            Logger.error("CollectionManager", th);
                        }
                    }
                };
                ((HandlerWrapper) currentEngine).post(quitTask);
            }
        }
    }
}

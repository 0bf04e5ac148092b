/*
 * Collects serving and neighbouring cell data from the platform TelephonyManager and hands it to
 * one a5.CellStatusListener. Updates arrive three ways: the CellStateListener that
 * addCellStatusListener registers, the API 29+ CellInfoCallback that requestCellUpdate triggers,
 * and the on-demand getCellList. Each path feeds a CellInfo list and a legacy CellLocation into
 * buildCellList, which also uses the signal strength last cached by onSignalStrengthsChanged. The
 * two listener cell events and the callback share lastUpdateTime as one 500 ms throttle. Non-empty
 * pushed results go to both the listener and SignalDispatcher. The provider also reports the
 * active network kind and a quality code.
 */
package app.gnss6;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.util.ExecutorUtil;

import app.context.AmapContext;
import thread.handler.HandlerWrapper;
import thread.handler.LooperContext;
import m4.CallbackContext;
import app.monitor.SignalDispatcher;
import a5.CellStatusListener;
import log.Logger;
import z3.CellInfoParser;
import z3.ExecutorHolder;
import z3.PermissionChecker;
import z3.SystemServerHelper;

import java.util.ArrayList;
import java.util.List;

public final class CellInfoProvider implements a5.CellInfoProvider {
    public ConnectivityManager connectivityManager;
    public TelephonyManager telephonyManager;
    /**
     * Stays null until a CellStateListener is built, either in the constructor or later by a
     * posted runnable; while it is null, addCellStatusListener returns false without listening.
     */
    public PhoneStateListener phoneStateListener = null;
    /**
     * Set by addCellStatusListener once the location permission check passes; each callback reads
     * it per event and skips delivery while it is null.
     */
    public a5.CellStatusListener listener = null;
    /**
     * Wall-clock time of the last accepted cell update, shared by onCellInfoChanged,
     * onCellLocationChanged and cellInfoCallback, so together they pass at most one update per 500
     * ms; after one at 10000 ms, an event at 10400 ms is dropped and one at 10600 ms passes.
     */
    public long lastUpdateTime = 0;

    /**
     * Latest snapshot from onSignalStrengthsChanged, possibly null; buildCellList reads it to fill
     * the strength of the cell built from CellLocation.
     */
    public SignalStrength signalStrength = null;
    /**
     * Read from the cloud config key sys_priorityNewApi in the constructor, default false; when
     * true, getCellLocation skips the legacy location if the CellInfo list has a registered cell.
     */
    public boolean priorityNewApi = false;
    /**
     * Created only on API 29 and above; requestCellUpdate passes it to requestCellInfoUpdate only
     * on those releases, so it stays null elsewhere without being used.
     */
    public TelephonyManager.CellInfoCallback cellInfoCallback = null;

    /**
     * Forwards telephony events to the listener; cell events are throttled and then parsed on
     * ExecutorHolder's executor rather than on the callback thread.
     */
    public final class CellStateListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            int cdmaDbm;
            int lteDbm;
            int gsmSignalStrength;
            // Cached before the null and listener checks, so buildCellList can use it even when no
            // listener is set; a null argument clears the cache.
            CellInfoProvider.this.signalStrength = signalStrength;
            if (signalStrength == null) {
                return;
            }
            try {
                if (CellInfoProvider.this.listener != null) {
                    try {
                        // Converts ASU to dBm, for example 15 * 2 - 113 = -83; an unknown 99 is
                        // kept, as for LTE below.
                        gsmSignalStrength = signalStrength.getGsmSignalStrength() == 99 ? 99 : (signalStrength.getGsmSignalStrength() * 2) - 113;
                        cdmaDbm = signalStrength.getCdmaDbm();
                        // 99 is kept when the LTE value cannot be read
                        if (Build.VERSION.SDK_INT >= 29) {
                            lteDbm = 99;
                        } else {
                            try {
                                // Before API 29 the LTE value comes from the non-public getLteDbm
                                // through reflection; a failure here only sets 99 and keeps the
                                // GSM and CDMA values.
                                lteDbm = ((Integer) SignalStrength.class.getDeclaredMethod("getLteDbm", new Class[0]).invoke(signalStrength, new Object[0])).intValue();
                            } catch (Exception e) {
                                Logger.logException(e);
                                lteDbm = 99;
                            }
                        }
                    } catch (Exception e2) {
                        Logger.logException(e2);
                        // A failure reading the GSM or CDMA value drops the whole event, so
                        // onSignalStrength is not called.
                        return;
                    }
                    // Passes GSM in dBm or 99, the CDMA dBm as read, and LTE in dBm or 99.
                    CellInfoProvider.this.listener.onSignalStrength(gsmSignalStrength, cdmaDbm, lteDbm);
                }
            } catch (Exception e3) {
                Logger.logException(e3);
            }
        }

        @Override
        public void onDataConnectionStateChanged(int i) {
            // Only signals that the data state changed; the state value itself is not passed on.
            if (CellInfoProvider.this.listener != null) {
                CellInfoProvider.this.listener.onDataConnectionChanged();
            }
        }

        @Override
        public void onCellInfoChanged(final List<CellInfo> list) {
            long currentTimeMillis = System.currentTimeMillis();
            // updates closer than 500 ms to the last one are dropped
            if (currentTimeMillis - CellInfoProvider.this.lastUpdateTime < 500) {
                return;
            }
            // Stamped before the work is queued, so the throttle counts from when an event is
            // accepted, not from when its list is built.
            CellInfoProvider.this.lastUpdateTime = System.currentTimeMillis();
            ExecutorHolder.executor().execute(new Runnable() {
                @Override
                public void run() {
                    // With priorityNewApi set and a registered cell in list, this is null and only
                    // the parsed CellInfo cells are reported.
                    CellLocation cellLocationCellLocation = CellInfoProvider.this.getCellLocation(list);
                    List<AmapCell> listBuildCellList = CellInfoProvider.this.buildCellList(list, cellLocationCellLocation);
                    // Empty results reach neither the listener nor SignalDispatcher.
                    if (listBuildCellList.size() > 0 && CellInfoProvider.this.listener != null) {
                        CellInfoProvider.this.listener.onCellsUpdated(listBuildCellList);
                        SignalDispatcher.dispatchSignal(2L, listBuildCellList);
                    }
                }
            });
        }

        @Override
        public void onCellLocationChanged(final CellLocation cellLocation) {
            long currentTimeMillis = System.currentTimeMillis();
            // Uses the same lastUpdateTime as onCellInfoChanged, so a location change within 500
            // ms of an accepted cell-info update is dropped too.
            if (currentTimeMillis - CellInfoProvider.this.lastUpdateTime < 500) {
                return;
            }
            CellInfoProvider.this.lastUpdateTime = System.currentTimeMillis();
            ExecutorHolder.executor().execute(new Runnable() {
                @Override
                public void run() {
                    List<CellInfo> list = null;
                    try {
                        // The location event carries no CellInfo list, so the current one is
                        // fetched; if that throws, list stays null and only the cell built from
                        // cellLocation can be reported.
                        list = CellInfoProvider.this.telephonyManager.getAllCellInfo();
                    } catch (SecurityException e) {
                        Logger.logError("syscellprd", "", e);
                    } catch (Exception e2) {
                        Logger.logError("syscellprd", "", e2);
                    }
                    List<AmapCell> listBuildCellList = CellInfoProvider.this.buildCellList(list, cellLocation);
                    if (listBuildCellList.size() > 0 && CellInfoProvider.this.listener != null) {
                        CellInfoProvider.this.listener.onCellsUpdated(listBuildCellList);
                        SignalDispatcher.dispatchSignal(2L, listBuildCellList);
                    }
                }
            });
        }
    }

    public CellInfoProvider() {
        // The TelephonyManager is created once and cached in SystemServerHelper; the second null
        // check inside the lock keeps two threads from both creating it.
        if (SystemServerHelper.telephonyManager == null) {
            synchronized (SystemServerHelper.class) {
                if (SystemServerHelper.telephonyManager == null) {
                    SystemServerHelper.telephonyManager = (TelephonyManager) ((Context) AmapContext.context).getApplicationContext().getSystemService("phone");
                }
            }
        }
        // A null manager is only logged; every later call on telephonyManager sits inside a try
        // block, so each method then ends in its fallback value.
        if (SystemServerHelper.telephonyManager == null) {
            Logger.logWarn("SystemServerHelper", "get null phone manager");
        }
        this.telephonyManager = SystemServerHelper.telephonyManager;
        this.connectivityManager = SystemServerHelper.connectivityManager();
        if (Build.VERSION.SDK_INT >= 29) {
            // Runs on the executor given to requestCellInfoUpdate and does its work inline there,
            // unlike CellStateListener, which hands work to ExecutorHolder.
            this.cellInfoCallback = new TelephonyManager.CellInfoCallback() {
                @Override
                public void onCellInfo(List<CellInfo> list) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Shares the 500 ms gate with CellStateListener, so a requested update
                    // arriving soon after a pushed one is dropped.
                    if (currentTimeMillis - CellInfoProvider.this.lastUpdateTime < 500) {
                        return;
                    }
                    CellInfoProvider.this.lastUpdateTime = System.currentTimeMillis();
                    CellLocation cellLocation = CellInfoProvider.this.getCellLocation(list);
                    List<AmapCell> listBuildCellList = CellInfoProvider.this.buildCellList(list, cellLocation);
                    if (listBuildCellList.size() <= 0 || CellInfoProvider.this.listener == null) {
                        return;
                    }
                    CellInfoProvider.this.listener.onCellsUpdated(listBuildCellList);
                    SignalDispatcher.dispatchSignal(2L, listBuildCellList);
                }
            };
        }
        final Looper looperMyLooper = Looper.myLooper();
        if (looperMyLooper == null) {
            // without a looper on this thread the listener is created on the callback looper
            CallbackContext callbackContext = AmapContext.callbackContext;
            // Uses the callback context's looper when it is a LooperContext holding one, otherwise
            // the main looper.
            Looper contextLooper = callbackContext instanceof LooperContext ? ((LooperContext) callbackContext).looper : null;
            Looper looper = contextLooper == null ? Looper.getMainLooper() : contextLooper;
            Handler handler = new HandlerWrapper.LooperHandler(looper, null);
            Runnable createListener = new Runnable() {
                @Override
                public void run() {
                    CellInfoProvider.this.phoneStateListener = new CellStateListener();
                }
            };
            // Posted only to a live callback context; if it is null or released,
            // phoneStateListener stays null, and until the post runs addCellStatusListener also
            // returns false.
            if (callbackContext != null && !callbackContext.isReleased()) {
                handler.post(createListener);
            }
        } else {
            this.phoneStateListener = new CellStateListener();
        }
        this.priorityNewApi = app.cloud.CloudBasicConfig.CloudHolder.INSTANCE.getBoolean("sys_priorityNewApi", this.priorityNewApi);
    }

    /**
     * Needs fine location; stores the listener, then registers phoneStateListener for the event
     * mask i. Returns true only when listen was called without throwing; a second call replaces
     * the stored listener.
     */
    @Override
    public boolean addCellStatusListener(a5.CellStatusListener cellStatusListener, CallbackContext callbackContext) {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger.logDebug("syscellprd", "addCellStatusListener: no loc permission");
            return false;
        }
        // Stored even when no PhoneStateListener exists yet, so cellInfoCallback results from
        // requestCellUpdate can still reach it.
        this.listener = cellStatusListener;
        boolean z = false;
        // 336: cell location, data connection and signal strength; 1360 adds cell info
        int i = 336;
        try {
            // On API 31 and above without READ_PHONE_STATE, i stays 336, so cell info events are
            // left out.
            if (Build.VERSION.SDK_INT >= 31 && !PermissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) {
                Logger.logDebug("syscellprd", "no phone state");
            } else {
                i = 1360;
            }
            if (this.phoneStateListener != null) {
                this.telephonyManager.listen(this.phoneStateListener, i);
                z = true;
            }
        } catch (Exception e) {
            Logger.logError("syscellprd", "", e);
        }
        return z;
    }

    /**
     * Returns the operator code, or an empty string on any Throwable; buildCellList and
     * CellInfoParser receive it as is.
     */
    @Override
    public String getNetworkOperator() {
        try {
            return this.telephonyManager.getNetworkOperator();
        } catch (Throwable th) {
            Logger.logThrowable("syscellprd", th);
        }
        return "";
    }

    /**
     * Returns the legacy serving cell location, or null without fine location permission, on any
     * exception, or when a registered CellInfo makes it unnecessary.
     */
    public CellLocation getCellLocation(List<CellInfo> list) {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger.logDebug("syscellprd", "getCellLocation: no loc permission");
            return null;
        }
        try {
            // with the new API preferred, a registered cell in the list makes the legacy location unnecessary
            if (this.priorityNewApi && list != null && list.size() > 0) {
                for (CellInfo next : list) {
                    if (next != null && next.isRegistered()) {
                        return null;
                    }
                }
            }
            return this.telephonyManager.getCellLocation();
        } catch (Exception e) {
            Logger.logError("syscellprd", "", e);
            return null;
        }
    }

    /**
     * Merges parsed CellInfo cells with at most one cell built from the legacy location, in that
     * order; it never returns null, and an empty list means nothing was usable.
     */
    public List<AmapCell> buildCellList(List<CellInfo> list, CellLocation cellLocation) {
        List<AmapCell> listParseCells;
        ArrayList arrayList = new ArrayList();
        // A null result from CellInfoParser.parseCells is skipped, leaving only the legacy cell if
        // there is one.
        if (list != null && (listParseCells = CellInfoParser.parseCells(list, getNetworkOperator())) != null) {
            arrayList.addAll(listParseCells);
        }
        if (cellLocation != null) {
            SignalStrength strength = this.signalStrength;
            String networkOperator = getNetworkOperator();
            List<AmapCell> locationCells = new ArrayList<>();
            try {
                // mccMnc[0] and mccMnc[1] are read below; any Throwable while building the cell, a
                // short split result included, is caught and no legacy cell is added.
                String[] mccMnc = CellInfoParser.splitOperator(networkOperator);
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation gsmLocation = (GsmCellLocation) cellLocation;
                    AmapCellGsm gsm = new AmapCellGsm(true, false);
                    gsm.mcc = mccMnc[0];
                    gsm.mnc = mccMnc[1];
                    gsm.lac = gsmLocation.getLac();
                    gsm.cid = gsmLocation.getCid();
                    gsm.psc = gsmLocation.getPsc();
                    if (strength != null) {
                        // Unlike onSignalStrengthsChanged, which keeps 99, this path turns an
                        // unknown reading into Integer.MAX_VALUE; a known ASU of 20 gives 20 * 2 -
                        // 113 = -73 dBm.
                        int gsmSignalStrength = strength.getGsmSignalStrength();
                        // 99 means the signal strength is unknown
                        gsm.signalStrength = gsmSignalStrength == 99 ? Integer.MAX_VALUE : gsmSignalStrength * 2 - 113;
                    }
                    // Stamped with elapsedRealtime, a boot-relative clock, unlike the wall-clock
                    // lastUpdateTime.
                    gsm.lastUpdateSystemMills = SystemClock.elapsedRealtime();
                    locationCells.add(gsm);
                } else if (cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
                    AmapCellCdma cdma = new AmapCellCdma(true, false);
                    cdma.mcc = mccMnc[0];
                    cdma.mnc = mccMnc[1];
                    // Base station position and the system, network and base station IDs are
                    // copied raw; the strength is the cached CDMA dBm, left unset when there is no
                    // snapshot.
                    cdma.latitude = cdmaLocation.getBaseStationLatitude();
                    cdma.longitude = cdmaLocation.getBaseStationLongitude();
                    cdma.sid = cdmaLocation.getSystemId();
                    cdma.nid = cdmaLocation.getNetworkId();
                    cdma.bid = cdmaLocation.getBaseStationId();
                    if (strength != null) {
                        cdma.signalStrength = strength.getCdmaDbm();
                    }
                    cdma.lastUpdateSystemMills = SystemClock.elapsedRealtime();
                    locationCells.add(cdma);
                }
            } catch (Throwable th) {
                Logger.logError("FPSUtils", "", th);
            }
            arrayList.addAll(locationCells);
        }
        return arrayList;
    }

    /**
     * On-demand read: an empty list without fine location permission, but null when getAllCellInfo
     * or parsing throws, so callers must handle both.
     */
    @Override
    public List<AmapCell> getCellList() {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger.logDebug("syscellprd", "getCellList: no loc permission");
            return new ArrayList();
        }
        try {
            List<CellInfo> list = this.telephonyManager.getAllCellInfo();
            // getCellLocation receives the same list so priorityNewApi can skip the legacy
            // location.
            return buildCellList(list, getCellLocation(list));
        } catch (SecurityException e) {
            Logger.logError("syscellprd", "", e);
        } catch (Exception e2) {
            Logger.logError("syscellprd", "", e2);
        }
        return null;
    }

    /**
     * Maps the active network to 2 for ConnectivityManager TYPE_WIFI (1) and 1 for TYPE_MOBILE
     * (0); no network, any other type, or an exception gives 0.
     */
    @Override
    public int getActiveNetworkType() {
        try {
            NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == 1) {
                    return 2;
                }
                if (activeNetworkInfo.getType() == 0) {
                    return 1;
                }
            }
        } catch (Exception e) {
            Logger.logError("syscellprd", "", e);
        }
        return 0;
    }

    /**
     * Wi-Fi gives 20, and no network or any other kind gives 10. On mobile the TelephonyManager
     * network type picks the code: LTE (13) gives 14 and NR (20) gives 15. getNetworkType returns
     * 0 on failure, which falls to default and gives 17.
     */
    @Override
    public int getNetworkQuality() {
        int activeNetworkType = getActiveNetworkType();
        if (activeNetworkType == 2) {
            return 20;
        }
        if (activeNetworkType == 1) {
            try {
                // Cases are TelephonyManager NETWORK_TYPE values: 12 covers GPRS, EDGE, CDMA,
                // 1xRTT, iDEN and GSM, and 13 covers the UMTS, EVDO, HSPA-family, eHRPD and
                // TD-SCDMA values.
                switch (getNetworkType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return 12;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return 13;
                    case 13:
                    case 18:
                    case 19:
                        return 14;
                    case 20:
                        return 15;
                    default:
                        return 17;
                }
            } catch (Exception e) {
                Logger.logError("syscellprd", "", e);
                return 10;
            }
        }
        return 10;
    }

    /**
     * Checks only coarse location, unlike the fine location checks elsewhere; listen with mask 0
     * stops all events. Returns true whether or not a listener existed or listen threw, and the
     * stored listener field keeps its value.
     */
    @Override
    public boolean removeCellStatusListener(a5.CellStatusListener cellStatusListener) {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            Logger.logDebug("syscellprd", "removeCellStatusListener: no loc permission");
            return false;
        }
        try {
            if (this.phoneStateListener != null) {
                this.telephonyManager.listen(this.phoneStateListener, 0);
                return true;
            }
            return true;
        } catch (Exception e) {
            Logger.logError("syscellprd", "", e);
            return true;
        }
    }

    /**
     * Asks for fresh cell info on API 29 and above, delivered through cellInfoCallback on
     * ExecutorUtil.executor and subject to its 500 ms gate. Returns false without fine location,
     * before API 29, or when the request throws.
     */
    @Override
    public boolean requestCellUpdate() {
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger.logDebug("syscellprd", "requestCellUpdate: no loc permission");
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                this.telephonyManager.requestCellInfoUpdate(ExecutorUtil.executor, this.cellInfoCallback);
                return true;
            }
        } catch (Exception e) {
            Logger.logError("syscellprd", "", e);
        }
        return false;
    }

    /**
     * Returns TelephonyManager's network type, or 0 on any exception, a null manager included.
     */
    @Override
    public int getNetworkType() {
        try {
            return this.telephonyManager.getNetworkType();
        } catch (Exception e) {
            return 0;
        }
    }
}

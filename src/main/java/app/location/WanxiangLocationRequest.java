/*
 * Assembles the address and the binary body of a network location query. buildUrl joins a fixed
 * endpoint, protocol parameters, the shared common parameters and the request trace id. encodeBody
 * walks the request's fingerprint: cells, the main Wi-Fi, scanned Wi-Fi and Bluetooth iBeacons. It
 * then adds device data, the last GPS fix, history and cached locations, app configuration and the
 * previous dispatched location, and nests each into the top-level d7_2 builder. Much of the input
 * is global rather than taken from the request: RecentLocCache, NetworkLocatorParam,
 * RequestDataBuilder.contextData, LocationDispatcher.previousLocation, AppConfig and
 * androidx.collection.d_2.r.
 */
package app.location;

import android.os.SystemClock;

import com.amap.api.col._3sl.d7_2;
import com.amap.api.col._3sl.ec_2;
import com.amap.api.col._3sl.ha_2;
import com.amap.api.col._3sl.i8_2;
import com.amap.api.col._3sl.jb_2;
import com.amap.api.col._3sl.jd_2;
import com.amap.api.col._3sl.kb_2;
import com.amap.api.col._3sl.p9_2;
import com.amap.api.col._3sl.qd_2;
import com.amap.api.col._3sl.r2_2;
import com.amap.api.col._3sl.s7_2;
import com.amap.api.col._3sl.ua_2;
import com.amap.api.col._3sl.uc_2;
import com.amap.api.col._3sl.y8_2;
import com.amap.api.col._3sl.ze;
import com.amap.location.protocol.aos.RecentLocCache;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.bean.bluetooth.AmapBluetoothIBeacon;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.protocal.HistoryLocation;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.type.location.Location;

import app.aps.CellReportBuilder;
import app.aps.RequestDataBuilder;
import app.config.AppConfig;
import app.context.AppContext;
import app.device.DataUtils;
import app.flags.FlagTracker;
import log.Logger;
import app.net.CommonParams;
import app.util2.GZipUtils;
import app.wifi.WifiInfoSource;
import locationcontrol.LocationDispatcher;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Declares no fields, so one instance keeps no state between calls; each call reads only its
 * LocationRequest argument and the global sources it queries.
 */
public final class WanxiangLocationRequest extends BaseLocationRequest {
    @Override
    public final String buildUrl(LocationRequest request, boolean isDebug) {
        // The path literal ends with '?' and every parameter starts with '&', so the query reads
        // "std?&q=0&ver=5.9&rt=pb" followed by CommonParams output and the csid taken from
        // request.traceId.
        StringBuilder url = new StringBuilder()
                .append("https://pre-g-amap-ml-proxy.amap.com").append("/aloc_wanxiang_rest/app-default/std?")
                .append("&q=").append(0)
                .append("&ver=").append("5.9")
                .append("&rt=").append("pb")
                .append(CommonParams.buildCommonParam())
                .append("&csid=").append(request.traceId);
        // Language is appended only in offline mode, so online requests carry no language
        // parameter.
        if (request.isOfflineMode()) {
            url.append("&language=").append(AppConfig.language);
        }
        return url.toString();
    }


    @Override
    public final byte[] encodeBody(LocationRequest request) throws Exception {
        // Request fields are copied into locals once; locationType is later passed to
        // RecentLocCache.getRecentLocations to choose which cached locations go into the extras.
        boolean isRetry = request.isRetryEnabled;
        AmapFps fps = request.fps;
        byte[] bodyData = request.bodyData;
        List<HistoryLocation> recentLocations = request.historyLocations;
        int recentQuery = request.locationType;

        // --- v59 协议构造 ---
        qd_2.a_2 v59ReqBuilder = (d7_2.a_2) d7_2.h.r();

        {
            // The base-info section is finished through g() and then handed over through the call
            // below, before any cell, Wi-Fi or Bluetooth list is attached.
            qd_2.a_2 baseInfoBuilder = (s7_2.a_2) s7_2.e.r();

            DataUtils.collectNetworkInfo();
            baseInfoBuilder.i();
            baseInfoBuilder.i();
            baseInfoBuilder.i();
            baseInfoBuilder.i();
            String deviceId = DataUtils.getDeviceId();
            baseInfoBuilder.i();
            // If getDeviceId returns null, this throws NullPointerException, so encodeBody fails
            // instead of producing a body.
            Objects.requireNonNull(deviceId);
            baseInfoBuilder.i();
            baseInfoBuilder.i();
            baseInfoBuilder.i();
            AppConfig.getDeviceInfo();
            baseInfoBuilder.i();

            AmapLocation lastLocation = RecentLocCache.getInstance().getLastGpsLoc();
            // The GPS part of base info is present only when isLocationCorrect accepts the cached
            // fix; otherwise none of the six readings below are touched.
            if (AmapLocation.isLocationCorrect(lastLocation)) {
                lastLocation.getLongitude();
                baseInfoBuilder.i();
                lastLocation.getLatitude();
                baseInfoBuilder.i();
                lastLocation.getAccuracy();
                baseInfoBuilder.i();
                lastLocation.getSpeed();
                baseInfoBuilder.i();
                lastLocation.getBearing();
                baseInfoBuilder.i();
                lastLocation.getAltitude();
                baseInfoBuilder.i();
            }

            s7_2 builtBaseInfo = (s7_2) baseInfoBuilder.g();
            v59ReqBuilder.i();
        }

        // Each cell of fps.cells becomes one ha_2 report; the list is attached to the request only
        // if it ends up non-empty.
        List<ha_2> cellReports = new ArrayList<>();
        if (fps.cells != null) {
            // One timestamp is taken for the whole loop, so every cell's age is measured against
            // the same instant.
            final long now = System.currentTimeMillis();
            for (AmapCell cell : fps.cells) {
                ha_2.a_2 cellBuilder = (ha_2.a_2) ha_2.e.r();
                // Whole seconds despite the name: a cell last updated 5,500 ms ago gives 5 after
                // integer division, and a timestamp in the future gives a negative age.
                int ageMs = (int) ((now - cell.lastUpdateUtcMills) / 1000);
                cellBuilder.j();
                // GSM, WCDMA, LTE and NR cells share CellReportBuilder.fillCellFields and differ
                // only in the identifier passed (bsic, psc or pci). CDMA instead nests a p9_2
                // message, and a cell of any other type still yields a report carrying only the
                // common calls.
                if (cell instanceof AmapCellGsm) {
                    AmapCellGsm gsm = (AmapCellGsm) cell;
                    int mcc = gsm.getMccInt();
                    gsm.getMncInt();
                    CellReportBuilder.fillCellFields(cellBuilder, mcc, gsm.signalStrength, ageMs, gsm.bsic);
                } else if (cell instanceof AmapCellCdma) {
                    AmapCellCdma cdma = (AmapCellCdma) cell;
                    cdma.getMccInt();
                    cellBuilder.k();
                    cellBuilder.l();
                    cellBuilder.j();

                    // The CDMA sub-message is finished through g() before being attached to the
                    // cell builder.
                    qd_2.a_2 cdmaBuilder = (p9_2.a_2) p9_2.e.r();
                    cdmaBuilder.i();
                    cdmaBuilder.i();
                    cdmaBuilder.i();
                    cdmaBuilder.i();
                    cdmaBuilder.i();
                    p9_2 builtCdma = (p9_2) cdmaBuilder.g();
                    cellBuilder.i();
                } else if (cell instanceof AmapCellWcdma) {
                    AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                    int mcc = wcdma.getMccInt();
                    wcdma.getMncInt();
                    CellReportBuilder.fillCellFields(cellBuilder, mcc, wcdma.signalStrength, ageMs, wcdma.psc);
                } else if (cell instanceof AmapCellLte) {
                    AmapCellLte lte = (AmapCellLte) cell;
                    int mcc = lte.getMccInt();
                    lte.getMncInt();
                    CellReportBuilder.fillCellFields(cellBuilder, mcc, lte.signalStrength, ageMs, lte.pci);
                } else if (cell instanceof AmapCellNr) {
                    AmapCellNr nr = (AmapCellNr) cell;
                    int mcc = nr.getMccInt();
                    nr.getMncInt();
                    CellReportBuilder.fillCellFields(cellBuilder, mcc, nr.signalStrength, ageMs, nr.pci);
                }

                cellBuilder.i();
                cellReports.add((ha_2) cellBuilder.g());
            }
        }

        // This guard pattern recurs for every repeated list below. The target field is tested with
        // d() and swapped for the result of qd_2.m when that test is false, then passed with the
        // list to r2_2.d.
        if (!cellReports.isEmpty()) {
            v59ReqBuilder.i();
            d7_2 cellBuffer = (d7_2) v59ReqBuilder.b;
            if (!cellBuffer.e.d()) {
                cellBuffer.e = qd_2.m(cellBuffer.e);
            }
            r2_2.d(cellReports, cellBuffer.e);
        }

        // Wi-Fi reports take the connected access point first, then up to 25 scanned ones, so the
        // list can hold 26 entries.
        List<ze> wifiReports = new ArrayList<>();
        // A separate timestamp from the cell loop; Wi-Fi ages are counted from this instant.
        final long now = System.currentTimeMillis();

        // The main Wi-Fi is added ahead of the scan list and is exempt from both the 25-entry cap
        // and the ten-SSID rule.
        if (fps.mainWifi != null) {
            qd_2.a_2 wifiBuilder = (ze.a_2) ze.e.r();
            long mac = fps.mainWifi.mac;
            wifiBuilder.i();
            int rssi = fps.mainWifi.rssi;
            wifiBuilder.i();
            // Age in whole seconds since lastUpdateUtcMills, as for cells.
            long age = (now - fps.mainWifi.lastUpdateUtcMills) / 1000;
            wifiBuilder.i();
            int frequency = fps.mainWifi.frequency;
            wifiBuilder.i();
            String ssid = fps.mainWifi.ssid;
            wifiBuilder.i();
            ((FlagTracker) AppContext.current.getFlags()).isEnabled();
            ((WifiInfoSource) AppContext.current.getWifiInfo()).getState();
            wifiBuilder.i();
            wifiReports.add((ze) wifiBuilder.g());
        }

        List<AmapWifi> wifis = fps.wifis;
        if (wifis != null && !wifis.isEmpty()) {
            // Sorting a copy leaves fps.wifis in its original order for other readers of the
            // fingerprint.
            List<AmapWifi> sortedWifis = new ArrayList<>(fps.wifis);
            Collections.sort(sortedWifis, CellReportBuilder.wifiRssiComparator);
            // Only the first 25 after sorting are sent; with 40 scanned entries, positions 25 to
            // 39 in the sorted copy are dropped.
            int count = Math.min(25, sortedWifis.size());

            for (int i = 0; i < count; i++) {
                AmapWifi wifi = sortedWifis.get(i);
                qd_2.a_2 wifiBuilder = (ze.a_2) ze.e.r();
                long mac = wifi.mac;
                wifiBuilder.i();
                wifiBuilder.i();
                long age = (now - wifi.lastUpdateUtcMills) / 1000;
                wifiBuilder.i();
                wifiBuilder.i();

                // only the first ten access points carry an SSID
                if (i < 10) {
                    String ssid = wifi.ssid;
                    // Blank SSIDs, as judged by GZipUtils.isBlank, skip the encoding check, but
                    // the builder call below still runs for these first ten.
                    if (!GZipUtils.isBlank(ssid)) {
                        // Asterisks become dots before the UTF-8 byte length is measured, so the
                        // 32-byte threshold applies to the replaced text.
                        String encodedSsid = ssid.replace("*", ".");
                        try {
                            if (encodedSsid.getBytes(StandardCharsets.UTF_8).length >= 32) {
                                String.valueOf(i);
                            }
                        } catch (Exception e) {
                            // A failure while encoding is logged under the RequestDataBuilderV59
                            // tag and does not stop the loop; the entry is still added.
                            Logger.error("RequestDataBuilderV59", "SSID encode failed", e);
                            String.valueOf(i);
                        }
                    }
                    wifiBuilder.i();
                }
                wifiReports.add((ze) wifiBuilder.g());
            }
        }

        if (!wifiReports.isEmpty()) {
            v59ReqBuilder.i();
            d7_2 wifiBuffer = (d7_2) v59ReqBuilder.b;
            if (!wifiBuffer.f.d()) {
                wifiBuffer.f = qd_2.m(wifiBuffer.f);
            }
            r2_2.d(wifiReports, wifiBuffer.f);
        }

        // Only iBeacon entries produce Bluetooth reports; other Bluetooth types are passed over.
        List<y8_2> btReports = new ArrayList<>();
        List<AmapBluetooth> bluetooths = fps.bluetooths;
        if (bluetooths != null && !bluetooths.isEmpty()) {
            List<AmapBluetooth> sortedBt = new ArrayList(fps.bluetooths);

            boolean isMixMode;
            // The mode comes from the static d_2.r field; calling equals on the literal keeps a
            // null field from throwing and treats null as not mix.
            if ("mix".equals(androidx.collection.d_2.r)) {
                isMixMode = true;
            } else {
                isMixMode = false;
            }

            // Mix mode orders by CellReportBuilder.bluetoothTickComparator, otherwise by
            // bluetoothRssiComparator, which decides which devices survive the cap below.
            if (isMixMode) {
                Collections.sort(sortedBt, CellReportBuilder.bluetoothTickComparator);
            } else {
                Collections.sort(sortedBt, CellReportBuilder.bluetoothRssiComparator);
            }

            // Bluetooth times use the monotonic elapsedRealtime clock, matching systemTickTime,
            // rather than wall-clock UTC.
            final long tickNow = SystemClock.elapsedRealtime();
            // The cap of 50 is applied before the iBeacon check, so non-iBeacon devices use up
            // slots. For example, 60 devices with 30 iBeacons among the first 50 yield 30 reports.
            int btCount = Math.min(50, sortedBt.size());

            for (int i = 0; i < btCount; i++) {
                AmapBluetooth bt = (AmapBluetooth)sortedBt.get(i);
                if (bt instanceof AmapBluetoothIBeacon) {
                    AmapBluetoothIBeacon iBeacon = (AmapBluetoothIBeacon) bt;
                    qd_2.a_2 btBuilder = (y8_2.a_2) y8_2.e.r();

                    long mac = iBeacon.mac;
                    btBuilder.i();

                    String uuid = iBeacon.uuid;
                    // A null UUID uses the constant jd_2.b instead of encoding bytes, so the
                    // builder call happens in both branches.
                    if (uuid != null) {
                        jd_2 uuidBytes = jd_2.a(uuid.getBytes(StandardCharsets.UTF_8));
                        btBuilder.i();
                        Objects.requireNonNull(uuidBytes);
                    } else {
                        jd_2 emptyBytes = jd_2.b;
                        btBuilder.i();
                        Objects.requireNonNull(emptyBytes);
                    }

                    btBuilder.i();
                    btBuilder.i();
                    btBuilder.i();
                    if (isMixMode) {
                        // Seconds since the beacon's tick time, computed only in mix mode.
                        long timeSpan = (tickNow - iBeacon.systemTickTime) / 1000;
                    }
                    btBuilder.i();
                    btBuilder.i();
                    btBuilder.i();
                    btBuilder.i();
                    btBuilder.i();
                    btBuilder.i();

                    btReports.add((y8_2) btBuilder.g());
                }
            }
        }

        if (!btReports.isEmpty()) {
            v59ReqBuilder.i();
            d7_2 btBuffer = (d7_2) v59ReqBuilder.b;
            if (!btBuffer.g.d()) {
                btBuffer.g = qd_2.m(btBuffer.g);
            }
            r2_2.d(btReports, btBuffer.g);
        }

        // Extras gather optional data: context bytes, network locator parameters, the retry body,
        // history cells and two location lists. They are finished through g() before being added
        // to the request.
        qd_2.a_2 extrasBuilder = (jb_2.a_2) jb_2.h.r();

        // Static context bytes from RequestDataBuilder, included only when non-null.
        byte[] contextBytes = RequestDataBuilder.contextData;
        if (contextBytes != null) {
            jd_2 contextData = jd_2.a(contextBytes);
            extrasBuilder.i();
            Objects.requireNonNull(contextData);
        }

        // Network locator parameters are read through toStringAndClear and included only when not
        // blank.
        String nlpParams = NetworkLocatorParam.getInstance().toStringAndClear();
        if (!GZipUtils.isBlank(nlpParams)) {
            jd_2 nlpData = jd_2.a(nlpParams.getBytes(StandardCharsets.UTF_8));
            extrasBuilder.i();
            Objects.requireNonNull(nlpData);
        }

        // The previous body is embedded only when retry is enabled and bodyData exists; the whole
        // array is passed, from offset 0 to its length.
        if (isRetry && bodyData != null) {
            jd_2 retryData = jd_2.a(bodyData, 0, bodyData.length);
            extrasBuilder.i();
            Objects.requireNonNull(retryData);
        }

        // Any exception from building or attaching history cells is swallowed, so the extras then
        // lack field e rather than failing the request.
        if (fps.historyCells != null) {
            try {
                List<ha_2> historyCellReports = CellReportBuilder.buildCellReports(fps);
                extrasBuilder.i();
                jb_2 extras = (jb_2) extrasBuilder.b;
                if (!extras.e.d()) {
                    extras.e = qd_2.m(extras.e);
                }
                r2_2.d(historyCellReports, extras.e);
            } catch (Exception cellEx) {
            }
        }
        // At most 127 history locations are sent, in list order, each aged in seconds from its
        // time field. An exception mid-loop keeps the entries already appended to field g.
        if (recentLocations != null && !recentLocations.isEmpty()) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                int locSize = Math.min(127, recentLocations.size());
                for (int i = 0; i < locSize; i++) {
                    HistoryLocation hl = (HistoryLocation) recentLocations.get(i);
                    qd_2.a_2 histLocBuilder = (i8_2.a_2) i8_2.e.r();

                    int lon = hl.lon;
                    histLocBuilder.i();
                    histLocBuilder.i();
                    histLocBuilder.i();
                    long age = (currentTimeMillis - hl.time) / 1000;
                    histLocBuilder.i();
                    histLocBuilder.i();

                    i8_2 builtHistLoc = (i8_2) histLocBuilder.g();
                    extrasBuilder.i();
                    jb_2 extras = (jb_2) extrasBuilder.b;
                    if (!extras.g.d()) {
                        extras.g = qd_2.m(extras.g);
                    }
                    extras.g.add(builtHistLoc);
                }
            } catch (Exception e2) {
            }
        }

        // Cached recent locations go to field f with no count limit; an exception partway through
        // leaves earlier entries in place.
        List<AmapLocation> recentLocations2 = RecentLocCache.getInstance().getRecentLocations(recentQuery);
        if (recentLocations2 != null) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                for (AmapLocation recent : recentLocations2) {
                    qd_2.a_2 recentBuilder = (i8_2.a_2) i8_2.e.r();

                    recent.getLongitude();
                    recentBuilder.i();
                    recent.getLatitude();
                    recentBuilder.i();
                    // Accuracy is rounded to the nearest whole unit for this entry.
                    Math.round(recent.getAccuracy());
                    recentBuilder.i();

                    // Age is the gap in milliseconds from the location's UTC time, divided down to
                    // whole seconds.
                    long diffMs = currentTimeMillis - recent.getLocationUtcTime();
                    long age = diffMs / 1000;
                    recentBuilder.i();

                    i8_2 builtRecent = (i8_2) recentBuilder.g();
                    extrasBuilder.i();
                    jb_2 extras = (jb_2) extrasBuilder.b;
                    if (!extras.f.d()) {
                        extras.f = qd_2.m(extras.f);
                    }
                    extras.f.add(builtRecent);
                }
            } catch (Exception e4) {
            }
        }

        jb_2 builtExtras = (jb_2) extrasBuilder.g();
        v59ReqBuilder.i();
        // Common product and app information is gathered from AppConfig into a ua_2 section.
        qd_2.a_2 commInfoBuilder = (ua_2.a_2) ua_2.e.r();
        AppConfig.getProduct();
        commInfoBuilder.i();
        AppConfig.getProductVersion();
        commInfoBuilder.i();
        String[] parts = AppConfig.getVersionParts();
        // The version parts are read only when at least three exist, which guards the index-2
        // access; a null array would throw here.
        if (parts.length >= 3) {
            String part2 = parts[2];
            String part0 = parts[0];
            AppConfig.getAppSignature();
        }
        commInfoBuilder.i();

        AppConfig.getAppName();
        commInfoBuilder.i();
        AppConfig.getAppVersion();
        commInfoBuilder.i();
        AppConfig.getChannel();
        commInfoBuilder.i();
        commInfoBuilder.i();
        commInfoBuilder.i();
        commInfoBuilder.i();

        AppConfig.getLicense();
        commInfoBuilder.i();
        AppConfig.getDeviceIdentifier();
        commInfoBuilder.i();

        commInfoBuilder.i();
        ua_2 builtCommInfo = (ua_2) commInfoBuilder.g();
        v59ReqBuilder.i();
        // A location section is always produced. It is filled only when
        // LocationDispatcher.previousLocation exists and is fresh; otherwise the else branch calls
        // g() on an untouched builder.
        qd_2.a_2 lastLocBuilder = (ec_2.a_2) ec_2.s.r();
        Location lastLoc = LocationDispatcher.previousLocation;
        // the previous location is only used while it is younger than 20 seconds
        if (lastLoc != null && System.currentTimeMillis() - lastLoc.getLocationUtcTime() < 20000) {
            // Degrees are scaled by one million and truncated toward zero, e.g. 116.397128 becomes
            // 116397128, which stays within int range for any valid longitude.
            int lon = (int) (lastLoc.getLongitude() * 1000000.0d);
            lastLocBuilder.i();
            ec_2 lastLocData = (ec_2) lastLocBuilder.b;
            // Every kb_2 and uc_2 field below follows one pattern: when its flag a is false it is
            // replaced through qd_2.k or qd_2.l, and only then receives the value through g.
            if (!lastLocData.e.a) {
                kb_2 oldLon = lastLocData.e;
                lastLocData.e = (kb_2) qd_2.k(oldLon);
            }
            lastLocData.e.g(lon);

            int lat = (int) (lastLoc.getLatitude() * 1000000.0d);
            lastLocBuilder.i();
            ec_2 lastLocData2 = (ec_2) lastLocBuilder.b;
            if (!lastLocData2.f.a) {
                kb_2 oldLat = lastLocData2.f;
                lastLocData2.f = (kb_2) qd_2.k(oldLat);
            }
            lastLocData2.f.g(lat);

            // Accuracy is rounded and clamped to 0 to 65535, so 70000.4 becomes 65535 and -3
            // becomes 0.
            int acc = Math.round(lastLoc.getAccuracy());
            if (acc < 0) {
                acc = 0;
            } else if (acc > 65535) {
                acc = 65535;
            }
            lastLocBuilder.i();
            ec_2 lastLocData3 = (ec_2) lastLocBuilder.b;
            if (!lastLocData3.g.a) {
                kb_2 oldAcc = lastLocData3.g;
                lastLocData3.g = (kb_2) qd_2.k(oldAcc);
            }
            lastLocData3.g.g(acc);
            lastLocBuilder.i();
            ec_2 lastLocData4 = (ec_2) lastLocBuilder.b;
            if (!lastLocData4.h.a) {
                kb_2 oldHack = lastLocData4.h;
                lastLocData4.h = (kb_2) qd_2.k(oldHack);
            }
            // Fields h, p, q and r always receive the constant 0 in this path.
            lastLocData4.h.g(0);
            // Speed and bearing also use the million scale; Java's double-to-int cast saturates at
            // Integer.MAX_VALUE, so a speed above about 2147 becomes that maximum instead of
            // wrapping.
            int speed = (int) (lastLoc.getSpeed() * 1000000.0d);
            lastLocBuilder.i();
            ec_2 lastLocData5 = (ec_2) lastLocBuilder.b;
            if (!lastLocData5.i.a) {
                kb_2 oldSpeed = lastLocData5.i;
                lastLocData5.i = (kb_2) qd_2.k(oldSpeed);
            }
            lastLocData5.i.g(speed);

            int bearing = (int) (lastLoc.getBearing() * 1000000.0d);
            lastLocBuilder.i();
            ec_2 lastLocData6 = (ec_2) lastLocBuilder.b;
            if (!lastLocData6.j.a) {
                kb_2 oldBearing = lastLocData6.j;
                lastLocData6.j = (kb_2) qd_2.k(oldBearing);
            }
            lastLocData6.j.g(bearing);

            // Altitude is truncated toward zero with no scaling, so 45.9 becomes 45.
            int alt = (int) lastLoc.getAltitude();
            lastLocBuilder.i();
            ec_2 lastLocData7 = (ec_2) lastLocBuilder.b;
            if (!lastLocData7.k.a) {
                kb_2 oldAlt = lastLocData7.k;
                lastLocData7.k = (kb_2) qd_2.k(oldAlt);
            }
            lastLocData7.k.g(alt);

            long j2 = lastLoc.getLocationTickTime();
            long j3 = lastLoc.getLocationTickTime();
            long time = lastLoc.getLocationUtcTime();
            // j5 takes j3 unless it is zero or negative, in which case it falls back to j2.
            long j5 = j3 <= 0 ? j2 : j3;

            lastLocBuilder.i();
            ec_2 lastLocData8 = (ec_2) lastLocBuilder.b;
            if (!lastLocData8.l.a) {
                uc_2 oldTickTime = lastLocData8.l;
                lastLocData8.l = (uc_2) qd_2.l(oldTickTime);
            }

            lastLocData8.l.g(j2);
            lastLocBuilder.i();
            ec_2 lastLocData9 = (ec_2) lastLocBuilder.b;
            if (!lastLocData9.m.a) {
                uc_2 oldTickTime2 = lastLocData9.m;
                lastLocData9.m = (uc_2) qd_2.l(oldTickTime2);
            }

            lastLocData9.m.g(j5);
            lastLocBuilder.i();
            ec_2 lastLocData10 = (ec_2) lastLocBuilder.b;
            if (!lastLocData10.n.a) {
                uc_2 oldUtcTime = lastLocData10.n;
                lastLocData10.n = (uc_2) qd_2.l(oldUtcTime);
            }
            lastLocData10.n.g(time);

            // Only the low seven bits of the subtype are kept, giving 0 to 127; a subtype of 0x85
            // becomes 5.
            int packSubTypeProvider = 0x7f & lastLoc.getSubType();
            lastLocBuilder.i();
            ec_2 lastLocData11 = (ec_2) lastLocBuilder.b;
            if (!lastLocData11.o.a) {
                kb_2 oldPackSubTypeProvider = lastLocData11.o;
                lastLocData11.o = (kb_2) qd_2.k(oldPackSubTypeProvider);
            }
            lastLocData11.o.g(packSubTypeProvider);
            lastLocBuilder.i();
            ec_2 lastLocData12 = (ec_2) lastLocBuilder.b;
            if (!lastLocData12.p.a) {
                kb_2 oldBlockVersion = lastLocData12.p;
                lastLocData12.p = (kb_2) qd_2.k(oldBlockVersion);
            }
            lastLocData12.p.g(0);
            lastLocBuilder.i();
            ec_2 lastLocData13 = (ec_2) lastLocBuilder.b;
            if (!lastLocData13.q.a) {
                kb_2 oldGpsAssitTime = lastLocData13.q;
                lastLocData13.q = (kb_2) qd_2.k(oldGpsAssitTime);
            }
            lastLocData13.q.g(0);
            lastLocBuilder.i();
            ec_2 lastLocData14 = (ec_2) lastLocBuilder.b;
            if (!lastLocData14.r.a) {
                kb_2 oldGpsOnly = lastLocData14.r;
                lastLocData14.r = (kb_2) qd_2.k(oldGpsOnly);
            }

            lastLocData14.r.g(0);
            ec_2 builtLastLocation = (ec_2) lastLocBuilder.g();

        } else {
            // A missing or stale previous location still yields an ec_2 from an unfilled builder.
            ec_2 builtLastLocation2 = (ec_2) lastLocBuilder.g();
        }

        v59ReqBuilder.i();

        // Wall-clock and monotonic times are read at the very end, after all sections above are in
        // place.
        long currentUtcTime = System.currentTimeMillis();
        long currentTickTime = SystemClock.elapsedRealtime();

        v59ReqBuilder.i();

        v59ReqBuilder.i();

        // The finished d7_2 comes from g(), and the array returned by its h() is the request body
        // sent to the caller.
        byte[] finalBytes = ((d7_2) v59ReqBuilder.g()).h();

        return finalBytes;
    }
}

/*
 * Fills one location request object (a_2) with device and network identity, the last GPS fix,
 * current and past cells, Wi-Fi, iBeacon Bluetooth, recent track points and history locations.
 * buildRequest is the entry point: it writes the header fields, then calls the fill methods in a
 * fixed order, each adding its own part to the same a_2. Most fill methods catch and log their own
 * exceptions, so one failing section keeps what was written before it. fillWifis and
 * fillBluetooths sort, and may replace, the caller's lists in place. newApiColumnFlag caches a
 * cloud setting after its first read.
 */
package app.aps;

import android.os.SystemClock;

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
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.protocal.HistoryLocation;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.type.location.Location;
import com.autonavi.aps.protocol.aps.request.model.a.a_2;
import com.autonavi.aps.protocol.aps.request.model.fields.GpsMocking;
import com.autonavi.aps.protocol.aps.request.model.fields.GpsType;
import com.autonavi.aps.protocol.aps.request.model.fields.HisLocCtxs;
import com.autonavi.aps.protocol.aps.request.model.fields.InfType;
import com.autonavi.aps.protocol.aps.request.model.fields.bluetooth.Bluetooths;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.HistoryCells;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.NewApiCells;
import com.autonavi.aps.protocol.aps.request.model.fields.context.TrackPoints;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.NbWifis;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Retype;

import log.Logger;
import config.AppConfig;
import app.cloud.CloudBasicConfig;
import app.context.AppContext;
import app.util2.GZipUtils;
import app.sdk.init.AppInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 构建定位请求数据：设备信息，GPS，基站，wifi，蓝牙
 */
public final class RequestDataBuilder {

  /**
   * Shared, stateless comparator instances reused by every sort instead of being allocated per
   * call.
   */
  public static WifiRssiComparator wifiRssiComparator = new WifiRssiComparator();
  public static WifiTimeComparator wifiTimeComparator = new WifiTimeComparator();
  public static BluetoothTimeComparator btTimeComparator = new BluetoothTimeComparator();
  public static BluetoothRssiComparator btRssiComparator = new BluetoothRssiComparator();
  /**
   * When non-null, attached as the context field on every build; buildRequest only reads it and
   * never clears it.
   */
  public static byte[] contextData;
  /**
   * Null until fillCells meets its first LTE or NR cell and reads the cloud key "newapicol"
   * (default false); nothing in this class resets it, so that first value is kept.
   */
  public static Boolean newApiColumnFlag;

  /**
   * The wifi and base64 flags go into the config field, custom is appended to the carrier string,
   * ua is stored as is, and cells decides whether rawFps is attached. historyCount limits the
   * recent locations used as track points. Everything runs in one outer try, so an exception in
   * the header or in fillGpsInfo skips every later step.
   */
  public static void buildRequest(a_2 data, AmapFps fps, byte[] rawFps, List<HistoryLocation> historyLocations, String custom, String ua, boolean wifi, boolean base64, boolean cells, int historyCount) {
    try {
      com.autonavi.aps.protocol.aps.request.model.fields.b_2 config = new com.autonavi.aps.protocol.aps.request.model.fields.b_2();
      config.a(wifi);
      config.b(base64);
      // The third and fourth config flags are always sent as false from here.
      config.c(false);
      config.d(false);
      data.a(config);
      data.a(androidx.collection.d_2.m);
      data.b(androidx.collection.d_2.n);
      data.c(androidx.collection.d_2.o);
      data.d(null);
      data.e(AppConfig.getDeviceId());
      data.f("android" + AppConfig.getOsVersion());
      data.g(null);
      String[] carrierParts = AppConfig.getCarrierParts();
      // Needs at least three carrier parts, otherwise the carrier is empty. Parts {"A","B","C"}
      // with code "X" give "CA,X".
      String carrier = carrierParts.length >= 3 ? carrierParts[2] + carrierParts[0] + "," + AppConfig.getCarrierCode() : "";
      // A non-blank custom value is joined with '*', e.g. "CA,X*foo"; with an empty carrier the
      // result is "*foo".
      if (!GZipUtils.isBlank(custom)) {
        carrier = carrier + "*" + custom;
      }
      data.h(carrier);
      data.i(AppConfig.getAppVersion());
      data.j(AppConfig.getSdkVersion());
      // The MAC lookup has its own try so a failure there only loses this field, not the rest of
      // the header.
      try {
        String mac = AppConfig.getWifiMac();
        if (GZipUtils.isBlank(mac)) {
          // A blank MAC is replaced by a fixed placeholder so the MAC field is always set.
          mac = "00:00:00:00:00:00";
        }
        com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2 wifiMacField = new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2();
        wifiMacField.a(mac);
        data.a(wifiMacField);
      } catch (Exception e) {
        Logger.error("RequestDataBuilder", e);
      }
      data.l(AppConfig.getDeviceModel());
      data.m(AppConfig.getDeviceBrand());
      data.n(ua);
      data.k(AppConfig.getPackageName());
      data.r(AppInitializer.getNetworkTypeName());
      data.a(InfType.fromByte((byte) AppInitializer.getNetworkType()));
      // Order matters only for the shared request: each fill method writes separate fields, and
      // any exception from fillGpsInfo, which has no try of its own, ends the build here.
      fillGpsInfo(data);
      fillCells(data, fps);
      fillWifis(data, fps);
      fillBluetooths(data, fps);
      fillTrackPoints(data, RecentLocCache.getInstance().getRecentLocations(historyCount));
      data.s(null);
      com.autonavi.aps.protocol.aps.request.model.fields.context.b_2 context = new com.autonavi.aps.protocol.aps.request.model.fields.context.b_2();
      // With no context bytes the field is explicitly set to null instead of left unset.
      if (contextData != null) {
        context.a(contextData);
        data.a(context);
      } else {
        data.a((com.autonavi.aps.protocol.aps.request.model.fields.context.b_2) null);
      }
      com.autonavi.aps.protocol.aps.request.model.fields.context.c_2 logging = new com.autonavi.aps.protocol.aps.request.model.fields.context.c_2();
      // toStringAndClear drains the locator's log text, so each piece of text goes out with one
      // request only. Blank text sets the logging field to null.
      String logData = NetworkLocatorParam.getInstance().toStringAndClear();
      if (!GZipUtils.isBlank(logData)) {
        logging.a(logData.getBytes());
        data.a(logging);
      } else {
        data.a((com.autonavi.aps.protocol.aps.request.model.fields.context.c_2) null);
      }
      // The raw fingerprint bytes are sent only when the cells flag is true; otherwise the field
      // is nulled.
      if (cells) {
        data.a(rawFps);
      } else {
        data.a((byte[]) null);
      }
      fillHistoryCells(data, fps);
      data.o(AppConfig.getSessionId());
      fillHistoryLocations(data, historyLocations);
      data.p(AppConfig.getChannel());
    } catch (Exception e) {
      Logger.error("RequestDataBuilder", e);
    }
  }

  /**
   * Converts at most 127 current cells into request items. GSM and CDMA cells go into the
   * NewApiCells list when their newApi flag is set and into separate legacy fields otherwise.
   * WCDMA, LTE and NR cells always go into the list. Cells of any other type are skipped. With no
   * cells, no list is set.
   */
  public static void fillCells(a_2 data, AmapFps fps) {
    try {
      long now = AppContext.clock.currentTimeMillis();
      // The operator string is only set when non-blank, so a blank value keeps whatever the field
      // already held.
      if (!GZipUtils.isBlank(fps.networkOperator)) {
        data.q(fps.networkOperator);
      }
      int size = Math.min(127, fps.cells.size());
      if (size > 0) {
        NewApiCells newApiCells = new NewApiCells();
        for (int i = 0; i < size; ++i) {
          AmapCell cell = fps.cells.get(i);
          int age = 0;
          // A negative timestamp leaves age at 0. Otherwise age is whole seconds since the update,
          // truncated: now 10,000 ms and update 4,500 ms give 5.
          if (cell.lastUpdateUtcMills >= 0L) {
            age = (int) ((now - cell.lastUpdateUtcMills) / 1000);
          }
          if (cell instanceof AmapCellGsm) {
            AmapCellGsm gsm = (AmapCellGsm) cell;
            boolean newApi = gsm.newApi;
            if (newApi) {
              NewApiCells.c_2 item = new NewApiCells.c_2();
              item.a(gsm.main);
              item.e(age);
              item.d(gsm.cid);
              item.c(gsm.lac);
              item.a(gsm.getMccInt());
              item.b(gsm.getMncInt());
              // Signal strengths outside the byte range are sent as 99 rather than wrapped.
              item.a(clampToByte(gsm.signalStrength, 99));
              item.f(gsm.bsic);
              item.g(gsm.arfcn);
              item.h(gsm.timingAdvance);
              newApiCells.add(item);
            } else {
              com.autonavi.aps.protocol.aps.request.model.fields.cell.b_2 item = new com.autonavi.aps.protocol.aps.request.model.fields.cell.b_2();
              item.a(gsm.getMccInt());
              item.b(gsm.getMncInt());
              item.c(gsm.lac);
              item.d(gsm.cid);
              item.a(clampToByte(gsm.signalStrength, 99));
              item.e(age);
              // Legacy GSM cells are written straight onto the request one at a time instead of
              // being collected in the list.
              data.a(item);
            }
          } else if (cell instanceof AmapCellCdma) {
            AmapCellCdma cdma = (AmapCellCdma) cell;
            boolean newApi = cdma.newApi;
            if (newApi) {
              NewApiCells.b_2 item = new NewApiCells.b_2();
              item.a(cdma.main);
              item.a(cdma.getMccInt());
              item.b(cdma.sid);
              item.c(cdma.nid);
              item.d(cdma.bid);
              item.g(age);
              item.a(clampToByte(cdma.signalStrength, 99));
              item.f(cdma.latitude);
              item.e(cdma.longitude);
              newApiCells.add(item);
            } else {
              com.autonavi.aps.protocol.aps.request.model.fields.cell.a_2 item = new com.autonavi.aps.protocol.aps.request.model.fields.cell.a_2();
              item.d(cdma.bid);
              item.f(cdma.latitude);
              item.e(cdma.longitude);
              item.a(cdma.getMccInt());
              item.c(cdma.nid);
              item.b(cdma.sid);
              item.a(clampToByte(cdma.signalStrength, 99));
              item.g(age);
              data.a(item);
            }
          } else if (cell instanceof AmapCellWcdma) {
            AmapCellWcdma wcdma = (AmapCellWcdma) cell;
            NewApiCells.f_2 item = new NewApiCells.f_2();
            item.a(wcdma.main);
            item.a(wcdma.getMccInt());
            item.b(wcdma.getMncInt());
            item.c(wcdma.lac);
            item.d(wcdma.cid);
            item.e(age);
            item.a(clampToByte(wcdma.signalStrength, 99));
            item.f(wcdma.psc);
            item.g(wcdma.uarfcn);
            newApiCells.add(item);
          } else if (cell instanceof AmapCellLte) {
            AmapCellLte lte = (AmapCellLte) cell;
            NewApiCells.d_2 item = new NewApiCells.d_2();
            item.a(lte.main);
            item.a(lte.getMccInt());
            item.b(lte.getMncInt());
            item.c(lte.tac);
            item.d(lte.ci);
            item.e(age);
            item.a(clampToByte(lte.signalStrength, 99));
            item.f(lte.pci);
            item.g(lte.earfcn);
            int main = lte.rsrp;
            int sub = lte.rsrq;
            int multi = lte.rssnr;
            int sub2 = lte.asuLevel;
            int sub3 = lte.timingAdvance;
            // The cloud flag is read lazily on the first LTE cell (or NR cell below) and then
            // reused.
            if (newApiColumnFlag == null) {
              newApiColumnFlag = CloudBasicConfig.CloudHolder.INSTANCE.getBoolean("newapicol", false);
            }
            // Each value is clamped to one step past its range, then offset so it becomes a small
            // positive number: rsrp to 1..100, rsrq to 1..50, rssnr to 1..73, asuLevel to 1..102.
            // Values below range map to 1, so an in-range minimum such as rsrp -140 gives 2. The
            // four bytes replace timingAdvance; with the flag off, the raw timingAdvance is sent.
            if (newApiColumnFlag) {
              // rsrp/rsrq/rssnr/asuLevel 截断偏移后打包进 timingAdvance 字段
              if (main < -140) {
                main = -141;
              } else if (main > -43) {
                main = -42;
              }
              main += 142;
              if (sub < -44) {
                sub = -45;
              } else if (sub > 3) {
                sub = 4;
              }
              sub += 46;
              if (multi < -30) {
                multi = -31;
              } else if (multi > 40) {
                multi = 41;
              }
              multi += 32;
              if (sub2 < 0) {
                sub2 = -1;
              } else if (sub2 > 99) {
                sub2 = 100;
              }
              sub2 += 2;
              // Example: rsrp -100 gives 42, rsrq -10 gives 36, rssnr 20 gives 52 and asu 50 gives
              // 52, packed as 0x2A243434. The top byte is at most 100, so the int stays positive.
              sub3 = main << 24 | sub << 16 | multi << 8 | sub2;
            }
            item.h(sub3);
            newApiCells.add(item);
          } else if (cell instanceof AmapCellNr) {
            AmapCellNr nr = (AmapCellNr) cell;
            NewApiCells.e_2 item = new NewApiCells.e_2();
            item.a(nr.main);
            item.a(nr.getMccInt());
            item.b(nr.getMncInt());
            item.d(age);
            item.c(nr.tac);
            item.a(nr.nci);
            item.a(clampToByte(nr.signalStrength, 99));
            item.e(nr.pci);
            item.f(nr.nrarfcn);
            int ssRsrq = nr.ssRsrq;
            int sub = nr.ssSinr;
            int multi = nr.asuLevel;
            // MAX_VALUE is the value sent when the cloud flag is off.
            int sub2 = Integer.MAX_VALUE;
            if (newApiColumnFlag == null) {
              newApiColumnFlag = CloudBasicConfig.CloudHolder.INSTANCE.getBoolean("newapicol", false);
            }
            if (newApiColumnFlag) {
              // ssRsrq/ssSinr/asuLevel 截断偏移后打包进一个 int
              if (ssRsrq < -140) {
                ssRsrq = -141;
              } else if (ssRsrq > 100) {
                ssRsrq = -42;
              }
              ssRsrq += 142;
              // ssSinr is clamped to -24..101 and offset to 1..126; asuLevel is clamped to -1..98
              // and offset to 1..100.
              if (sub < -23) {
                sub = -24;
              } else if (sub > 100) {
                sub = 101;
              }
              sub += 25;
              if (multi < 0) {
                multi = -1;
              } else if (multi > 97) {
                multi = 98;
              }
              multi += 2;
              // Three bytes, e.g. ssRsrq -12 gives 130, ssSinr 10 gives 35 and asu 40 gives 42, so
              // the result is 130<<16 | 35<<8 | 42.
              sub2 = ssRsrq << 16 | sub << 8 | multi;
            }
            item.g(sub2);
            newApiCells.add(item);
          }
        }
        data.a(newApiCells);
      }
    } catch (Exception e) {
      Logger.error("RequestDataBuilder", e);
    }
  }

  /**
   * Sends up to 127 past cells, each with only its area and cell ids plus an age. The boolean set
   * on every item is always false here.
   */
  public static void fillHistoryCells(a_2 data, AmapFps fps) {
    try {
      List<AmapCell> cellList = fps.historyCells;
      int size = Math.min(127, cellList.size());
      if (size > 0) {
        HistoryCells historyCells = new HistoryCells();
        for (int i = 0; i < size; ++i) {
          AmapCell cell = cellList.get(i);
          // The age comes from the monotonic elapsed-realtime clock, not from the wall clock
          // fillCells uses, so it stays correct if the user changes the system time.
          int utc = (int) ((AppContext.clock.elapsedRealtime() - cell.lastUpdateSystemMills) / 1000);
          if (cell instanceof AmapCellGsm) {
            AmapCellGsm gsm = (AmapCellGsm) cell;
            HistoryCells.b_2 item = new HistoryCells.b_2();
            item.a(false);
            item.a(gsm.lac);
            item.b(gsm.cid);
            item.c(utc);
            historyCells.add(item);
          } else if (cell instanceof AmapCellCdma) {
            AmapCellCdma cdma = (AmapCellCdma) cell;
            HistoryCells.a_2 item = new HistoryCells.a_2();
            item.a(false);
            item.a(cdma.sid);
            item.b(cdma.nid);
            item.c(cdma.bid);
            item.d(utc);
            historyCells.add(item);
          } else if (cell instanceof AmapCellWcdma) {
            AmapCellWcdma wcdma = (AmapCellWcdma) cell;
            // WCDMA items are HistoryCells.e_2, and LTE items below are c_2. Both are held as b_2
            // and filled through its setters, so they share the GSM layout of area, id and age.
            HistoryCells.b_2 item = new HistoryCells.e_2();
            item.a(false);
            item.a(wcdma.lac);
            item.b(wcdma.cid);
            item.c(utc);
            historyCells.add(item);
          } else if (cell instanceof AmapCellLte) {
            AmapCellLte lte = (AmapCellLte) cell;
            HistoryCells.b_2 item = new HistoryCells.c_2();
            item.a(false);
            item.a(lte.tac);
            item.b(lte.ci);
            item.c(utc);
            historyCells.add(item);
          } else if (cell instanceof AmapCellNr) {
            AmapCellNr nr = (AmapCellNr) cell;
            HistoryCells.d_2 item = new HistoryCells.d_2();
            item.a(false);
            item.a(nr.tac);
            item.a(nr.nci);
            item.b(utc);
            historyCells.add(item);
          }
        }
        data.a(historyCells);
      }
    } catch (Exception e) {
      Logger.error("RequestDataBuilder", e);
    }
  }

  /**
   * Uses one of two modes, chosen by the d_2.s setting. In "age" mode the limit is 50 and networks
   * are picked by scan time. In any other mode the limit is 25 and the list is sorted strongest
   * first. The connected network is written separately when its MAC is non-zero. fps.wifis is
   * sorted, and in age mode may be replaced, in place.
   */
  public static void fillWifis(a_2 data, AmapFps fps) {
    try {
      boolean clean = androidx.collection.d_2.s.equals("age");
      int maxWifiCount = clean ? 50 : 25;
      long now = AppContext.clock.currentTimeMillis();
      long mac = fps.mainWifi != null ? fps.mainWifi.mac : 0L;
      if (mac != 0L) {
        com.autonavi.aps.protocol.aps.request.model.fields.wifi.b_2 wifi = new com.autonavi.aps.protocol.aps.request.model.fields.wifi.b_2();
        com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2 macField = new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2();
        macField.a(AmapWifi.longToMac(mac));
        wifi.a(macField);
        wifi.a(clampToByte(fps.mainWifi.rssi, -113));
        wifi.a(fps.mainWifi.ssid);
        // Age of the connected network in whole seconds from the wall clock.
        wifi.a((int) ((now - fps.mainWifi.lastUpdateUtcMills) / 1000));
        wifi.a(AppContext.services.getFlags().getBitFlags());
        wifi.a((short) AppContext.services.getWifiInfo().getSignalQuality());
        data.a(wifi);
      }
      if (fps.wifis.size() > 0) {
        List<AmapWifi> wifis = fps.wifis;
        if (clean) {
          Collections.sort(wifis, wifiTimeComparator);
          // After the newest-first sort, the first entry is the newest, and its age is the base
          // for the window below.
          int newestAge = (int) ((now - wifis.get(0).lastUpdateUtcMills) / 1000);
          if (wifis.size() > maxWifiCount) {
            // 按扫描时间分组，从最新的组开始挑选，超出数量的组按信号强度均匀抽样
            TreeMap<Integer, List<AmapWifi>> groups = new TreeMap<Integer, List<AmapWifi>>(new Comparator<Integer>() {
              public int compare(Integer a, Integer b) {
                return Integer.compare(a, b);
              }
            });
            for (AmapWifi wifi : wifis) {
              int age = (int) ((now - wifi.lastUpdateUtcMills) / 1000);
              // Only networks whose age is within d_2.t seconds of the newest are grouped. Older
              // ones are dropped even if room remains.
              if (age - newestAge <= androidx.collection.d_2.t) {
                // When a group already exists, putting the same list back leaves the map
                // unchanged.
                List<AmapWifi> group = groups.get(age);
                if (group == null) {
                  group = new ArrayList<AmapWifi>();
                }
                group.add(wifi);
                groups.put(age, group);
              }
            }
            ArrayList<AmapWifi> chosen = new ArrayList<AmapWifi>();
            for (Map.Entry<Integer, List<AmapWifi>> entry : groups.entrySet()) {
              List<AmapWifi> group = entry.getValue();
              // A whole group is taken only while it fits in the space left.
              if (group.size() <= maxWifiCount - chosen.size()) {
                chosen.addAll(entry.getValue());
              } else {
                // The first group that does not fit is sorted strongest first and sampled evenly,
                // then the break ends the selection, so younger groups always win.
                Collections.sort(group, wifiRssiComparator);
                int want = maxWifiCount - chosen.size();
                List<AmapWifi> picked = new ArrayList<AmapWifi>();
                try {
                  int len = group.size();
                  if (len > want) {
                    int index = 0;
                    // Example: 12 networks and room for 5 give step 2.4, which picks indexes 0, 2,
                    // 4, 7 and 9. If the list is already full, want is 0, the loop adds nothing
                    // and selection still stops.
                    double step = len * 1.0 / want;
                    while (index < want && (int) (index * step) < len) {
                      picked.add(group.get((int) (index * step)));
                      ++index;
                    }
                  }
                } catch (Exception e) {
                  Logger.error("RequestDataBuilder", e);
                }
                group = picked;
                if (group.size() > 0) {
                  chosen.addAll(group);
                }
                break;
              }
            }
            // The caller's list is replaced in place with the chosen networks.
            wifis.clear();
            wifis.addAll(chosen);
          }
        } else {
          Collections.sort(wifis, wifiRssiComparator);
        }
        int size = Math.min(maxWifiCount, wifis.size());
        if (size > 0) {
          NbWifis nb = new NbWifis();
          for (int i = 0; i < size; ++i) {
            AmapWifi wifi = wifis.get(i);
            // Null entries are skipped, but they still use up one of the size slots.
            if (wifi == null) {
              continue;
            }
            NbWifis.a_2 item = new NbWifis.a_2();
            item.a(new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2(AmapWifi.longToMac(wifi.mac)));
            item.a((int) ((now - wifi.lastUpdateUtcMills) / 1000));
            item.a((short) wifi.frequency);
            item.a(clampToByte(wifi.rssi, -113));
            // In age mode only the first 10 items carry an SSID. In the other mode every item
            // does, and a blank SSID is sent as "".
            if (!clean || i < 10) {
              String ssid = wifi.ssid;
              if (!GZipUtils.isBlank(ssid)) {
                ssid = ssid.replace("*", ".");
                try {
                  // An SSID of 32 UTF-8 bytes or more, or one that fails to encode, is replaced by
                  // its list index, e.g. "4" for the fifth network.
                  if (ssid.getBytes("UTF-8").length >= 32) {
                    ssid = String.valueOf(i);
                  }
                } catch (Exception e) {
                  ssid = String.valueOf(i);
                }
              } else {
                ssid = "";
              }
              item.a(ssid);
            }
            nb.add(item);
          }
          // Age of the whole Wi-Fi scan, in seconds on the elapsed-realtime clock.
          nb.setMacsAge((int) ((AppContext.clock.elapsedRealtime() - fps.wifiUpdateSystemTime) / 1000));
          data.a(nb);
        }
      }
    } catch (Exception e) {
      Logger.error("RequestDataBuilder", e);
    }
  }

  /**
   * Returns the value as a byte when it lies in -128..127; otherwise returns the replacement cast
   * to byte. For example, 200 with replacement 99 gives 99, and an rssi of -150 with -113 gives
   * -113.
   */
  public static byte clampToByte(int value, int replacement) {
    return (byte) (value <= 127 && value >= -128 ? value : replacement);
  }

  /**
   * Runs only when a Bluetooth scan time is recorded and the list is non-empty. In "mix" mode
   * beacons are sorted newest first and carry a real age; otherwise they are sorted strongest
   * first with age 0. The first 50 entries are examined, but only iBeacon entries are written, so
   * the list set on the request can be empty.
   */
  public static void fillBluetooths(a_2 data, AmapFps fps) {
    if (fps.bluetoothUpdateSystemTime > 0L && fps.bluetooths.size() > 0) {
      try {
        List<AmapBluetooth> blth = fps.bluetooths;
        if (androidx.collection.d_2.r.equals("mix")) {
          Collections.sort(blth, btTimeComparator);
        } else {
          Collections.sort(blth, btRssiComparator);
        }
        int btCount = Math.min(50, blth.size());
        if (btCount > 0) {
          long systemTime = SystemClock.elapsedRealtime();
          Bluetooths bluetooths = new Bluetooths();
          for (int i = 0; i < btCount; ++i) {
            AmapBluetooth bt = blth.get(i);
            if (bt instanceof AmapBluetoothIBeacon) {
              AmapBluetoothIBeacon beacon = (AmapBluetoothIBeacon) bt;
              Bluetooths.a_2 item = new Bluetooths.a_2();
              item.a(beacon.uuid);
              item.a(beacon.major);
              item.b(beacon.minor);
              // An out-of-range beacon rssi is sent as 127.
              item.a(clampToByte(beacon.rssi, 127));
              if (androidx.collection.d_2.r.equals("mix")) {
                item.c((int) ((systemTime - beacon.systemTickTime) / 1000));
              } else {
                item.c(0);
              }
              item.b(beacon.name);
              item.d(beacon.type);
              item.e(beacon.connected ? 1 : 0);
              item.f(beacon.mainDeviceType);
              item.g(beacon.subDeviceType);
              // If the MAC cannot be converted, the beacon is still added, just without a MAC.
              try {
                com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2 mac = new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a_2(AmapWifi.longToMac(beacon.mac));
                item.a(mac);
              } catch (Exception ignored) {
                // no mac
              }
              bluetooths.add(item);
            }
          }
          data.a(bluetooths);
        }
      } catch (Exception e) {
        Logger.error("RequestDataBuilder", e);
      }
    }
  }

  /**
   * GpsType.None is always set first. The fix fields are then filled only when isLocationCorrect
   * accepts the last cached GPS location. Coordinates are rounded to five decimals, so 116.3974289
   * becomes 116.39743. Accuracy, speed, bearing and altitude are rounded and narrowed to short.
   */
  public static void fillGpsInfo(a_2 data) {
    data.a(GpsType.None);
    AmapLocation gps = RecentLocCache.getInstance().getLastGpsLoc();
    if (AmapLocation.isLocationCorrect(gps)) {
      data.a(GpsMocking.fromByte((byte) gps.getDiagnosisType()));
      data.a(Math.round(gps.getLongitude() * 100000.0D) / 100000.0D);
      data.b(Math.round(gps.getLatitude() * 100000.0D) / 100000.0D);
      data.a((short) Math.round(gps.getAccuracy()));
      data.b((short) Math.round(gps.getSpeed()));
      data.c((short) Math.round(gps.getBearing()));
      data.d((short) Math.round(gps.getAltitude()));
    }
  }

  /**
   * Does nothing for a null or empty list, leaving the field unset. Up to 127 entries are sent.
   * Each stored coordinate is an integer in 1e-7 degrees: 1163974289 becomes 116.3974289, which
   * rounds to 116.39743. The age is in whole seconds from the wall clock.
   */
  public static void fillHistoryLocations(a_2 data, List<HistoryLocation> historyLocations) {
    try {
      if (historyLocations == null || historyLocations.size() <= 0) {
        return;
      }
      long now = AppContext.clock.currentTimeMillis();
      int historyCount = Math.min(127, historyLocations.size());
      HisLocCtxs ctxs = new HisLocCtxs();
      for (int i = 0; i < historyCount; ++i) {
        HisLocCtxs.a_2 item = new HisLocCtxs.a_2();
        HistoryLocation historyLocation = historyLocations.get(i);
        item.a((int) ((now - historyLocation.time) / 1000));
        item.a(Math.round(historyLocation.lon / 1E07 * 100000.0D) / 100000.0D);
        item.b(Math.round(historyLocation.lat / 1E07 * 100000.0D) / 100000.0D);
        item.b(historyLocation.radius);
        item.a(new HisLocCtxs.a_2.a_3(historyLocation.locType, historyLocation.retype, historyLocation.subretype));
        ctxs.add(item);
      }
      data.a(ctxs);
    } catch (Exception e) {
      Logger.error("RequestDataBuilder", e);
    }
  }

  /**
   * A null or empty list leaves the field unset. Up to 127 recent locations are sent, each with
   * coordinates, accuracy, retype and age.
   */
  public static void fillTrackPoints(a_2 data, List<AmapLocation> trackList) {
    if (trackList != null) {
      try {
        long now = AppContext.clock.currentTimeMillis();
        int trackCount = Math.min(127, trackList.size());
        if (trackCount > 0) {
          TrackPoints ctxs = new TrackPoints();
          for (int i = 0; i < trackCount; ++i) {
            Location track = trackList.get(i);
            com.autonavi.aps.protocol.aps.request.model.fields.context.TrackPoints.a_2 item = new com.autonavi.aps.protocol.aps.request.model.fields.context.TrackPoints.a_2();
            item.a(track.getLongitude());
            item.b(track.getLatitude());
            int accuracy = Math.round(track.getAccuracy());
            // Accuracy is clamped to 0..65535 before the short cast, so the 16 bits hold the value
            // when read as unsigned. Age gets the same treatment below.
            if (accuracy < 0) {
              accuracy = 0;
            } else if (accuracy > 65535) {
              accuracy = 65535;
            }
            item.a((short) accuracy);
            // Network fixes send their own retype; any other location sends "100".
            item.a(Retype.fromString(track instanceof AmapLocationNetwork ? ((AmapLocationNetwork) track).getRetype() : "100"));
            int age = (int) ((now - track.getLocationUtcTime()) / 1000);
            if (age < 0) {
              age = 0;
            } else if (age > 65535) {
              age = 65535;
            }
            item.b((short) age);
            ctxs.add(item);
          }
          data.a(ctxs);
        }
      } catch (Exception e) {
        Logger.error("RequestDataBuilder", e);
      }
    }
  }

  /**
   * Sorts in descending rssi order, so the strongest signal comes first.
   */
  public static final class WifiRssiComparator implements Comparator<AmapWifi> {

    public int compare(AmapWifi a, AmapWifi b) {
      return Integer.compare(b.rssi, a.rssi);
    }
  }

  /**
   * Sorts by descending update time, so the newest scan comes first.
   */
  public static final class WifiTimeComparator implements Comparator<AmapWifi> {
    public int compare(AmapWifi a, AmapWifi b) {
      return Long.compare(b.lastUpdateUtcMills, a.lastUpdateUtcMills);
    }
  }

  /**
   * Sorts in descending rssi order, so the strongest beacon comes first.
   */
  public static final class BluetoothRssiComparator implements Comparator<AmapBluetooth> {
    public int compare(AmapBluetooth a, AmapBluetooth b) {
      return Integer.compare(b.rssi, a.rssi);
    }
  }

  /**
   * Sorts by descending system tick time, so the most recently seen beacon comes first.
   */
  public static final class BluetoothTimeComparator implements Comparator<AmapBluetooth> {
    public int compare(AmapBluetooth a, AmapBluetooth b) {
      return Long.compare(b.systemTickTime, a.systemTickTime);
    }
  }
}

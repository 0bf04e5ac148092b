/*
 * Runs network-based location. The constructor turns app settings and a JSON option object into a
 * NetRequestConfig, publishes a NetLocHolder in AppContext and starts its client. start hands
 * netListener to that holder and stop withdraws it. Each correct fix the listener gets passes
 * through a jitter filter kept in locFilter, which may swap it for the last kept fix; the result
 * is then cached, tagged "amapnl", delivered through notifyLocation and used to update the indoor
 * flag. While paused, fixes bypass the filter but still refresh its reference fix.
 */
package app.netloc;

import android.os.SystemClock;

import androidx.collection.d_2;

import com.amap.location.protocol.aos.RecentLocCache;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.callback.CallbackContext;

import app.config.AppConfig;

import app.context.AppContext;

import locationcontrol.LocationDispatcher;

import app.iod.FilterState;

import app.location5.NetworkLocationTask;

import log.Logger;

import app.netclient.NetLocClient;
import app.netclient.NetLocHolder;
import app.netclient.NetRequestConfig;

import app.location3.JsonUtils;
import app.params.LocationConfig;
import app.location3.ParamMaps;

import app.product.ProductConfig;

import app.util2.GZipUtils;
import app.util2.ReflectUtils;

import fence.LocationRequestBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

public final class NetLocationStrategy extends LocationRequestBase {

  /**
   * True until the first start has passed it to requestUpdates; AppConfig.forceFirstReport sets it
   * again on each start.
   */
  public boolean firstReport;
  /**
   * Last indoor state written into the location config, so updateIndoorStatus acts only on
   * changes.
   */
  public boolean indoor;
  public boolean started;
  public CallbackContext callback;
  public NetRequestConfig requestConfig;
  public NetLocHolder netClient;
  public boolean paused;
  /**
   * Shared filter state; every read and write of it in this class happens while synchronized on
   * it.
   */
  public FilterState locFilter = new FilterState();
  public NetworkLocationTask netListener = new NetworkLocationTask(1) {
    @Override
    public final void handleNetworkLocation(AmapLocationNetwork location) {
      // Starts as the incoming fix and is replaced by the kept fix when the filter rejects the new
      // one.
      AmapLocationNetwork filterLocation = location;
      String describeOfLoc = GZipUtils.describeLocation(location);
      if (location != null && location.isCorrect()) {
        if (!paused) {
          long locTime = location.getLocationUtcTime();
          FilterState filterState = locFilter;
          synchronized (filterState) {
            filter:
            if (filterState.enabled) {
              // Reset for each fix; a branch that rejects the new fix sets a code from 1 to 5 for
              // its reason.
              filterState.filterCode = -1;
              // The very first fix only starts the clock: it is passed through and not kept as a
              // reference.
              if (filterState.startTime == 0L) {
                Objects.requireNonNull(AppContext.timeSource);
                filterState.startTime = SystemClock.elapsedRealtime();
              } else {
                if (filterState.lastLoc == null) {
                  Objects.requireNonNull(AppContext.timeSource);
                  // no reference location is kept during the first 10 s
                  if (SystemClock.elapsedRealtime() - filterState.startTime < 10000L) {
                    // During the 10 s warm-up, fixes pass through unfiltered and no reference is
                    // stored.
                    break filter;
                  }
                }
                AmapLocationNetwork lastLoc = filterState.lastLoc;
                // With no reference yet, or if either fix fails the correctness check, the else
                // branch below adopts the new fix as reference.
                if (lastLoc != null && AmapLocation.isLocationCorrect(lastLoc)
                    && AmapLocation.isLocationCorrect(location)) {
                  // the same fix with good accuracy is skipped
                  if (location.getLocationUtcTime() != filterState.lastLoc.getLocationUtcTime()
                      || !(location.getAccuracy() < 300.0F)) {
                    // GPS fixes, a differing coordinate value, or a new non-empty POI id are
                    // adopted with no distance or timing checks.
                    if (location.getProvider().equals("gps")) {
                      Objects.requireNonNull(AppContext.timeSource);
                      filterState.lastUpdateTime = SystemClock.elapsedRealtime();
                      filterState.lastLoc = location;
                    } else if (location.getCoord() != filterState.lastLoc.getCoord()) {
                      Objects.requireNonNull(AppContext.timeSource);
                      filterState.lastUpdateTime = SystemClock.elapsedRealtime();
                      filterState.lastLoc = location;
                    } else if (!GZipUtils.isEmpty(location.getPoiid())
                        && !location.getPoiid().equals(filterState.lastLoc.getPoiid())) {
                      Objects.requireNonNull(AppContext.timeSource);
                      filterState.lastUpdateTime = SystemClock.elapsedRealtime();
                      filterState.lastLoc = location;
                    } else {
                      // Otherwise the decision uses the distance to the kept fix, both accuracies,
                      // and the time since the kept fix was last replaced.
                      double distanceTo = filterState.lastLoc.distanceTo(location);
                      float oldAccuracy = filterState.lastLoc.getAccuracy();
                      float newAccuracy = location.getAccuracy();
                      float accuracyDiff = newAccuracy - oldAccuracy;
                      Objects.requireNonNull(AppContext.timeSource);
                      long now = SystemClock.elapsedRealtime();
                      long elapsed = now - filterState.lastUpdateTime;
                      if (oldAccuracy <= 100.0F && newAccuracy >= 300.0F
                          || oldAccuracy >= 300.0F && newAccuracy >= 300.0F) {
                        long lowSince = filterState.lowAccuracySince;
                        // The first low fix starts the low-accuracy timer; once low fixes have
                        // kept arriving for more than 30 s, the latest one is adopted regardless.
                        if (lowSince == 0L) {
                          Logger.log("locfilter",
                              "acc become low or continue low"
                                  + filterState.lastLoc.toJSONSimpleObject() + ",new:"
                                  + location.toJSONSimpleObject());
                          filterState.lowAccuracySince = now;
                        } else if (now - lowSince > 30000L) {
                          Logger.log("locfilter",
                              "delay report new loc" + location.toJSONSimpleObject());
                          filterState.lastUpdateTime = now;
                          filterState.lastLoc = location;
                          filterState.lowAccuracySince = 0L;
                          break filter;
                        }
                        // Example: old 80 m, new 500 m, 5 s since the last replacement. The timer
                        // starts, 5000 < 30000, so the code is 1 and the old fix is reported.
                        if (elapsed >= 30000L) {
                          filterState.lastUpdateTime = now;
                          filterState.lastLoc = location;
                          filterState.lowAccuracySince = 0L;
                        } else {
                          Logger.log("locfilter", "time invaild:" + elapsed);
                          filterState.filterCode = 1;
                        }
                        // Points at the kept fix, which is the new fix if it was just adopted, so
                        // only a rejection swaps in an older one.
                        filterLocation = filterState.lastLoc;
                      } else if (newAccuracy < 150.0F && oldAccuracy >= 300.0F) {
                        filterState.lastUpdateTime = now;
                        filterState.lastLoc = location;
                        filterState.lowAccuracySince = 0L;
                      } else {
                        if (newAccuracy < 300.0F) {
                          filterState.lowAccuracySince = 0L;
                        }
                        // Moves of 0.1 m or less fall to the speed check below, give a speed near
                        // zero and are adopted.
                        if (distanceTo < 10.0 && distanceTo > 0.1) {
                          Logger.log("locfilter", "little shake:" + distanceTo + "m");
                          // Jitter is adopted only if the new fix is more than 300 m more accurate
                          // and at least twice as accurate. Old 600 m, new 200 m gives -400 and a
                          // ratio of 3, so it is adopted; old 500 m, new 290 m gives -210, so the
                          // code is 2.
                          if (accuracyDiff >= -300.0F) {
                            filterState.filterCode = 2;
                            filterLocation = filterState.lastLoc;
                          } else if (newAccuracy != 0.0F && oldAccuracy / newAccuracy >= 2.0F) {
                            filterState.lastUpdateTime = now;
                            filterState.lastLoc = location;
                          } else {
                            filterState.filterCode = 3;
                            filterLocation = filterState.lastLoc;
                          }
                        } else if (distanceTo >= 300.0) {
                          // Jumps of 300 m or more are adopted only if at least 30 s passed since
                          // the kept fix was replaced; otherwise the code is 4.
                          if (elapsed >= 30000L) {
                            filterState.lastUpdateTime = now;
                            filterState.lastLoc = location;
                          } else {
                            Logger.log("locfilter",
                                "big shake in short time" + distanceTo + ",old:"
                                    + filterState.lastLoc.toJSONSimpleObject() + ",new:"
                                    + location.toJSONSimpleObject());
                            filterState.filterCode = 4;
                            filterLocation = filterState.lastLoc;
                          }
                        } else {
                          // speed in km/h
                          int speed;
                          if (elapsed > 0L) {
                            // elapsed/1000 is whole seconds, so below 1000 ms it is 0, the
                            // division gives infinity, and the int cast makes it
                            // Integer.MAX_VALUE. 200 m over 4000 ms gives 200*3.6/4 = 180,
                            // filtered with code 5; 100 m over 10 s gives 36 and is adopted.
                            speed = (int) (distanceTo * 3.6 / (elapsed / 1000L));
                          } else {
                            speed = Integer.MAX_VALUE;
                          }
                          if (speed >= 130) {
                            Logger.log("locfilter",
                                "fast move speed:" + speed + ",dt:" + elapsed + ",old:"
                                    + filterState.lastLoc.toJSONSimpleObject() + ",new:"
                                    + location.toJSONSimpleObject());
                            filterState.filterCode = 5;
                            filterLocation = filterState.lastLoc;
                          } else {
                            filterState.lastUpdateTime = now;
                            filterState.lastLoc = location;
                          }
                        }
                      }
                    }
                  }
                } else {
                  Objects.requireNonNull(AppContext.timeSource);
                  filterState.lastUpdateTime = SystemClock.elapsedRealtime();
                  filterState.lastLoc = location;
                }
              }
            }
          }
          FilterState filterState2 = locFilter;
          int filterCode;
          synchronized (filterState2) {
            filterCode = filterState2.filterCode;
          }
          // A different UTC time means an older kept fix stands in for the incoming one; that fix
          // is flagged before it is reported.
          if (filterLocation != null && filterLocation.getLocationUtcTime() != locTime) {
            filterLocation.setLast(true);
            filterLocation.setFilterOther(true);
            d_2.f(100231);
            Logger.log("netloc", (new StringBuilder()).append("net loc filter shake:")
                .append(describeOfLoc)
                .toString());
            // Reported only when the reason differs from the previous fix's, so a run of
            // rejections for one reason yields a single record.
            if (filterCode != lastFilterCode) {
              d_2.T(
                  110113,
                  (new StringBuffer()).append("code:")
                      .append(filterCode)
                      .append("|")
                      .append(describeOfLoc)
                      .append("|")
                      .append(GZipUtils.describeLocation(filterLocation))
                      .toString()
                      .getBytes());
            }
          }
          lastFilterCode = filterCode;
        } else {
          FilterState filterState = locFilter;
          synchronized (filterState) {
            // While paused, the fix replaces the reference only if one exists, so pausing never
            // creates a reference, only keeps it current.
            if (filterState.lastLoc != null) {
              filterState.lastLoc = location;
            }
          }
        }
        // Whichever fix is reported, the incoming one or the kept one, is the one cached, tagged
        // and delivered.
        RecentLocCache
            .getInstance()
            .add(filterLocation);
        // stopOnOtherLocation uses this tag to tell this strategy's fixes from other sources.
        filterLocation.setSource("amapnl");
        notifyLocation(filterLocation);
        updateIndoorStatus(filterLocation);
        switch (filterLocation.getLocType()) {
          default:
            break;
          case 1:
            d_2.f(108);
            break;
          case 2:
            d_2.f(100042);
            d_2.f(107);
            break;
          case 3:
            d_2.f(100048);
            d_2.f(107);
            break;

          case 4:
            d_2.f(100044);
            break;
        }
      } else {
        // A null or incorrect fix is only counted and logged; nothing is delivered and the filter
        // state is untouched.
        d_2.f(112);
        Logger.log("netloc", (new StringBuilder()).append("receive wrong net loc:")
            .append(describeOfLoc)
            .toString());
      }
    }
  };

  /**
   * Starts at -1, the same value the filter resets to for each fix.
   */
  public int lastFilterCode;

  public NetLocationStrategy(JSONObject jsonConfig, CallbackContext callback) {
    paused = false;
    indoor = false;
    lastFilterCode = -1;
    firstReport = true;
    started = false;
    this.callback = callback;
    requestConfig = new NetRequestConfig();
    requestConfig.product = AppConfig.getProduct();
    requestConfig.license = AppConfig.getLicense();
    NetRequestConfig httpconfig = requestConfig;
    String tempSdkVersion;

    // Product type 0 gets a fixed SDK version string; other types take it from AppConfig.
    if (AppConfig.productType == 0) {
      tempSdkVersion = "AmapSS_v2.0_R131029";
    } else {
      tempSdkVersion = AppConfig.getSdkVersion();
    }
    httpconfig.sdkVersion = tempSdkVersion;
    NetRequestConfig httpconfig2 = requestConfig;
    httpconfig2.deviceId = AppConfig.getDeviceId();
    Objects.requireNonNull(httpconfig2);
    NetRequestConfig param = requestConfig;
    ParamMaps params = null;

    // Request parameter maps are built only for product types 0, 3 and 8.
    if (AppConfig.productType == 0 || AppConfig.productType == 3 || AppConfig.productType == 8) {

      String devices[] = {
          "p",
          "v",
          "e",
          "d",
          "c",
          "u",
          "u2",
          "u3"
      };
      String certs[] = {
          "channel",
          "cifa",
          "from"
      };

      HashMap paramsMap = new HashMap(100);
      HashMap extrasMap = new HashMap(100);
      try {

        String session = null;
        // A session in the JSON wins; otherwise a static getSession is called by class name
        // through reflection, and any failure leaves the session null.
        if (JsonUtils.hasKey(jsonConfig, "session")) {

          session = jsonConfig.getString("session");

        } else {

          Object tempSession = null;

          try {
            tempSession = ReflectUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getSession");
          } catch (Exception e) {
            // session stays unset
          }
          if (null != tempSession) {
            session = String.valueOf(tempSession);
          }
        }

        String spm = null;
        Object tempSpm = null;

        // spm always comes from reflection and stays null if that call fails.
        try {
          tempSpm = ReflectUtils.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getSpm");
        } catch (Exception e) {
          // spm stays unset
        }
        if (null != tempSpm) {
          spm = String.valueOf(tempSpm);
        }

        String stepId = "Unknown";
        if (JsonUtils.hasKey(jsonConfig, "stepid")) {
          stepId = jsonConfig.getString("stepid");
        }
        String tid = "";
        if (JsonUtils.hasKey(jsonConfig, "tid")) {
          tid = jsonConfig.getString("tid");
        }
        String dip = "";
        String div = "";
        String dibv = "";
        String die = "";
        String did = "";
        String dic = "";
        String diu = "";
        String diu2 = "";
        String diu3 = "";

        String channel = "";
        String cifa = "";
        String from = "";

        String appkey = "";

        if (JsonUtils.hasKey(jsonConfig, "aosextra")) {

          JSONObject jsonKV = jsonConfig.getJSONObject("aosextra");
          // Device keys built from "di" plus each suffix, and the certificate keys, are moved out
          // of aosextra into the top-level object, overwriting top-level values, so the optString
          // reads below see them.
          for (int i = 0; i < devices.length; i++) {
            String temp = "di" + devices[i];
            if (JsonUtils.hasKey(jsonKV, temp)) {

              jsonConfig.put(temp, jsonKV.get(temp));

              jsonKV.remove(temp);
            }

          }
          for (int i = 0; i < certs.length; i++) {
            String temp = certs[i];
            if (JsonUtils.hasKey(jsonKV, temp)) {

              jsonConfig.put(temp, jsonKV.get(temp));

              jsonKV.remove(temp);
            }
          }
          // Runs after those removals, so extrasMap gets only the other aosextra keys, each as a
          // string.
          for (Iterator<String> iter = jsonKV.keys(); iter != null && iter.hasNext(); ) {
            String key = iter.next();
            extrasMap.put(key, jsonKV.getString(key));
          }
          // A tid inside aosextra overrides the top-level one.
          if (jsonKV.has("tid")) {
            tid = jsonKV.optString("tid");
          }

          appkey = jsonKV.optString("appkey");
        }

        // optString gives an empty string for a missing key, so every parameter goes into the map
        // even when unset.
        dip = jsonConfig.optString("dip");
        div = jsonConfig.optString("div");
        die = jsonConfig.optString("die");

        did = jsonConfig.optString("did");
        dic = jsonConfig.optString("dic");
        diu = jsonConfig.optString("diu");
        diu2 = jsonConfig.optString("diu2");
        diu3 = jsonConfig.optString("diu3");

        channel = jsonConfig.optString("channel");
        cifa = jsonConfig.optString("cifa");
        from = jsonConfig.optString("from");

        if (jsonConfig.has("dibv"))
          dibv = jsonConfig.optString("dibv");

        // Stored in the static Logger.locScene, which the parameter map reads below; a config
        // without loc_scene therefore sends whatever value was set last.
        if (jsonConfig.has("loc_scene"))
          Logger.locScene = jsonConfig.optString("loc_scene", "0");
        if (jsonConfig.has("drive_mode"))
          jsonConfig.optString("drive_mode", "-1");

        paramsMap.put("session", session);
        paramsMap.put("spm", spm);
        paramsMap.put("dip", dip);
        paramsMap.put("div", div);
        paramsMap.put("dibv", dibv);
        paramsMap.put("die", die);
        paramsMap.put("did", did);
        paramsMap.put("dic", dic);
        paramsMap.put("diu", diu);
        paramsMap.put("diu2", diu2);
        paramsMap.put("diu3", diu3);
        paramsMap.put("channel", channel);
        paramsMap.put("cifa", cifa);
        paramsMap.put("from", from);
        paramsMap.put("tid", tid);
        paramsMap.put("stepid", stepId);
        paramsMap.put("appkey", appkey);
        paramsMap.put("loc_scene", Logger.locScene);
        paramsMap.put("adiu", jsonConfig.optString("adiu"));
        paramsMap.put("autodiv", jsonConfig.optString("autodiv"));
      } catch (Exception e) {
        // keep the parameters read so far
      }
      // All paramsMap entries are put at the end of the try, so a JSON error leaves it empty while
      // extrasMap keeps what was copied; both are still attached.
      params = new ParamMaps(paramsMap, extrasMap);
      NetRequestConfig.RequestParams requestParams = new NetRequestConfig.RequestParams();
      requestParams.paramMaps = params;
      param.requestParams = requestParams;
    }
    ProductConfig productConfig = new ProductConfig();
    AppConfig.getPackageName();
    AppConfig.getAppVersionName();
    AppConfig.getAppVersionCode();
    AppConfig.getChannel();
    productConfig.productType = AppConfig.productType;
    productConfig.enabled = true;
    requestConfig.productConfig = productConfig;

    requestConfig.locationConfig = new LocationConfig();
    NetRequestConfig netRequestConfig = requestConfig;
    Objects.requireNonNull(netRequestConfig);
    NetRequestConfig.RequestFlags flags = netRequestConfig.flags;
    LocationConfig cconfig = netRequestConfig.locationConfig;
    try {
      // multi and reversegeo are true only for the string "1"; a getBoolean error on a later key
      // skips every option after it.
      if (JsonUtils.hasKey(jsonConfig, "multi"))
        flags.multi = "1".equals(jsonConfig.getString("multi"));
      if (JsonUtils.hasKey(jsonConfig, "reversegeo"))
        flags.reverseGeo = "1".equals(jsonConfig.getString("reversegeo"));
      if (JsonUtils.hasKey(jsonConfig, "isoverseas") && jsonConfig.optInt("isoverseas", 0) == 1)
        d_2.l = true;
      if (JsonUtils.hasKey(jsonConfig, "cacheEnable"))
        cconfig.cacheEnabled = jsonConfig.getBoolean("cacheEnable");
      if (JsonUtils.hasKey(jsonConfig, "wifiScanEnabledOnColdBootFirstRequest"))
        cconfig.wifiScanOnColdBootFirstRequest = jsonConfig.getBoolean("wifiScanEnabledOnColdBootFirstRequest");
      if (JsonUtils.hasKey(jsonConfig, "wifiScanEnable"))
        cconfig.wifiScanEnabled = jsonConfig.getBoolean("wifiScanEnable");
    } catch (Exception e) {
      // keep the options read so far
    }
    // The holder is published in AppContext before its client exists; the null check under the
    // holder's lock means one client is created and started for it.
    AppContext.netLocHolder = (netClient = new NetLocHolder(requestConfig));
    NetLocHolder obj = netClient;
    synchronized (obj) {
      Logger.log("nlclient",
          "nl init");
      if (obj.client == null) {
        obj.client = new NetLocClient(obj.config);
        obj.client.start();
      }
    }

  }

  @Override
  public final void start() {
    // Calls made while already started do nothing.
    if (!started) {
      started = true;
      NetworkLocationTask listener = netListener;
      listener.interval = (int) intervalMillis;
      listener.singleShot = false;
      listener.minInterval = 3000;
      // The maximum interval is 10 s, or 3 s while LocationDispatcher.naviActive is set; setPaused
      // reapplies the same bounds.
      listener.maxInterval = !LocationDispatcher.naviActive ? 10000 : 3000;
      if (AppConfig.forceFirstReport) {
        firstReport = true;
      }
      netClient.requestUpdates(netListener, firstReport, callback);
      // Cleared after the first request, so later starts ask for no first report unless
      // AppConfig.forceFirstReport is set.
      firstReport = false;
      Logger.log("netloc",
          "req net update");
    }
  }

  @Override
  public final void stop() {
    if (started) {
      started = false;
      netClient.removeUpdates(netListener);
      FilterState filterState = locFilter;
      // startTime is not cleared, so after a restart more than 10 s past the first fix there is no
      // warm-up and the next correct fix becomes the reference at once.
      synchronized (filterState) {
        filterState.lastLoc = null;
        filterState.lastUpdateTime = 0L;
        filterState.lowAccuracySince = 0L;
      }
    }

  }

  private void updateIndoorStatus(AmapLocationNetwork loc) {
    String retype = loc.getRetype();
    String resubtype = loc.getResubtype();
    boolean isIndoor = false;
    // Indoor only when retype is "-1" and resubtype is "3"; any other pair, nulls included, means
    // outdoor.
    if ("-1".equals(retype) && "3".equals(resubtype))
      isIndoor = true;
    if (isIndoor != indoor) {
      requestConfig.locationConfig.indoor = isIndoor;
      Logger.log("SdkLocationStrategy",
          (new StringBuilder()).append("updateIndoorStatus:")
              .append(isIndoor)
              .toString());
      indoor = isIndoor;
    }

  }

  @Override
  public final void release() {

  }

  public final void stopOnOtherLocation(AmapLocation loc) {
    // Stops when a fix from another source arrives while the base-class active flag is set; fixes
    // tagged "amapnl" never stop it.
    if (loc != null && !"amapnl".equals(loc.getSource()) &&
        active)
      stop();
  }

  @Override
  public final boolean isRunning() {
    return started;
  }

  public final void setPaused(boolean paused) {
    this.paused = paused;
    // Offline mode follows the pause flag only when AppConfig enables offline mode.
    if (AppConfig.isOfflineModeEnabled()) {
      requestConfig.locationConfig.offlineMode = paused;
      netListener.minInterval = 3000;
      netListener.maxInterval = !LocationDispatcher.naviActive ? 10000 : 3000;
    }

  }
}

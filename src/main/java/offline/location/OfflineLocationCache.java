/*
 * Stores and reuses coarse network fixes keyed by cell tower, through the LocationCache database.
 * Construction first purges expired rows and trims the table. saveToCache turns each accepted fix
 * into one record per fresh cell, tagged with the strongest recent Wi-Fi keys. locate later builds
 * comma-joined ID strings from the current cells and queries records for them. It tries main cells
 * first, then neighbour cells when coarse accuracy is allowed, and averages the hits by weight in
 * buildNetwork. Both paths share collectWifiKeys and toSignalLevel, so what is stored and what is
 * queried use the same key and weight rules.
 */
package offline.location;

import android.os.SystemClock;

import app.context.AppContext;
import app.location.cache.LocationCache;
import app.util2.GZipUtils;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.db.TableNotExistException;

import gnss.GnssNativeBridge;

import link.LinkInfo;

import log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class OfflineLocationCache {
   /**
    * Reused by every collectWifiKeys call to keep the strongest access points first.
    */
   public OfflineLocationCache.WifiRssiComparator wifiComparator = new OfflineLocationCache.WifiRssiComparator();
   /**
    * Counts saves since the last trim, so trimOldRecords runs after a fixed number of writes
    * instead of on every write.
    */
   public int writeCount;

   public OfflineLocationCache() {
      LocationCache offlineCacheDatabase = LocationCache.getInstance();
      Objects.requireNonNull(offlineCacheDatabase);

      try {
         offlineCacheDatabase.database.beginTransaction();
         Objects.requireNonNull(AppContext.clock);
         // The cutoff is epoch seconds minus 3,024,000, matching the table's timestamps, which are
         // stored in seconds.
         long now = System.currentTimeMillis();
         // Drops records older than 35 days (timestamps are in seconds).
         offlineCacheDatabase.database.delete("LCL", "timestamp<?", new String[]{String.valueOf(now / 1000L - 604800L * 5L)});
         offlineCacheDatabase.database.setTransactionSuccessful();
      } catch (TableNotExistException e) {
         // A missing table is rebuilt instead of logged, so the first use on a new install still
         // leaves a usable cache.
         offlineCacheDatabase.recreateTable();
      } catch (Throwable e) {
         Logger.log("MiniOfflineDatabase", Logger.getStackTraceString(e));
      } finally {
         try {
            // Runs on every path so the transaction started above is always closed, even after
            // recreateTable or a logged failure.
            offlineCacheDatabase.database.endTransaction();
         } catch (Throwable ignored) {
         }
      }

      LocationCache.getInstance().trimOldRecords();
   }

   /**
    * Returns null when fps is null, has no cells, no query matches, all weights are zero, or
    * anything throws.
    */
   public final AmapLocationNetwork locate(AmapFps fps, int accuracy) {
      if (fps != null) {
         try {
            if (fps.cells != null && fps.cells.size() > 0) {
               Objects.requireNonNull(AppContext.clock);
               SystemClock.elapsedRealtime();
               // Maps each cell ID to its toSignalLevel weight; buildNetwork looks weights up by
               // the record's startTime, so stored records are expected to carry the cell ID
               // there.
               HashMap<Long, Integer> signalLevels = new HashMap<>();
               String mainCellIds = "";
               String neighborCellIds = "";
               Iterator<AmapCell> cellIterator = fps.cells.iterator();

               // The inner do-while skips null cells; only when the iterator is exhausted does
               // control reach the queries and return.
               while (true) {
                  while (true) {
                     AmapCell cell;
                     do {
                        if (!cellIterator.hasNext()) {
                           AmapLocationNetwork network = null;
                           List<Long> wifiKeys = this.collectWifiKeys(fps);
                           if (!GZipUtils.isBlank(mainCellIds)) {
                              // Main cells are queried with the widest third argument (100) and
                              // take priority; the neighbour query runs only if this yields no
                              // network.
                              List<LinkInfo> mainRecords = LocationCache.getInstance().queryLocations(mainCellIds, wifiKeys, 100);
                              if (mainRecords.size() > 0) {
                                 network = this.buildNetwork(signalLevels, mainRecords, accuracy);
                              }
                           }

                           if (network != null) {
                              androidx.collection.d_2.f(100807);
                           }

                           // Falls back to neighbor cells only when the requested accuracy is coarse.
                           if (network == null && accuracy > 1000 && !GZipUtils.isBlank(neighborCellIds)) {
                              // Coarser allowed accuracy lowers the third query argument, for
                              // example 1200 gives 80, 2500 gives 40 and 5000 gives 0.
                              int queryLevel;
                              if (accuracy <= 1500) {
                                 androidx.collection.d_2.f(100812);
                                 queryLevel = 80;
                              } else if (accuracy <= 2000) {
                                 androidx.collection.d_2.f(100813);
                                 queryLevel = 60;
                              } else if (accuracy <= 3000) {
                                 androidx.collection.d_2.f(100814);
                                 queryLevel = 40;
                              } else {
                                 androidx.collection.d_2.f(100815);
                                 queryLevel = 0;
                              }

                              List<LinkInfo> neighborRecords = LocationCache.getInstance().queryLocations(neighborCellIds, wifiKeys, queryLevel);
                              if (neighborRecords.size() > 0) {
                                 network = this.buildNetwork(signalLevels, neighborRecords, accuracy);
                              }

                              if (network != null) {
                                 if (queryLevel == 80) {
                                    androidx.collection.d_2.f(100808);
                                 } else if (queryLevel == 60) {
                                    androidx.collection.d_2.f(100809);
                                 } else if (queryLevel == 40) {
                                    androidx.collection.d_2.f(100810);
                                 } else {
                                    androidx.collection.d_2.f(100811);
                                 }
                              }
                           }

                           return network;
                        }

                        cell = cellIterator.next();
                     } while (cell == null);

                     if (cell.valid()) {
                        Objects.requireNonNull(AppContext.clock);
                        // Cells not refreshed within the last 10 minutes (600,000 ms) are left out
                        // of both the query strings and the weights.
                        if (System.currentTimeMillis() - cell.lastUpdateUtcMills <= 600000L) {
                           long cellId = AppContext.keyToId(cell.getKey());
                           String cellIdText = String.valueOf(cellId);
                           StringBuilder builder;
                           if (cell.main) {
                              builder = new StringBuilder();
                              // Builds a comma-separated list, for example IDs 12 then 34 give
                              // "12,34"; the comma is added only once the list is non-empty.
                              builder.append(mainCellIds);
                              if (!GZipUtils.isBlank(mainCellIds)) {
                                 cellIdText = "," + cellIdText;
                              }

                              builder.append(cellIdText);
                              mainCellIds = builder.toString();
                           } else {
                              builder = new StringBuilder();
                              builder.append(neighborCellIds);
                              if (!GZipUtils.isBlank(neighborCellIds)) {
                                 cellIdText = "," + cellIdText;
                              }

                              builder.append(cellIdText);
                              neighborCellIds = builder.toString();
                           }

                           // A cell ID seen twice keeps the weight of its last occurrence, though
                           // the ID appears twice in the query string.
                           signalLevels.put(cellId, this.toSignalLevel(cell.signalStrength));
                        }
                     }
                  }
               }
            }
         } catch (Throwable e) {
            Logger.logThrowable("MiniOfflineCore", e);
         }
      }

      return null;
   }

   // Averages the stored coordinates, weighted by signal level plus the stored weight.
   public final AmapLocationNetwork buildNetwork(HashMap<Long, Integer> signalLevels, List<LinkInfo> records, int accuracy) {
      double latitudeSum = 0.0D;
      double longitudeSum = 0.0D;
      int totalWeight = 0;

      for (LinkInfo record : records) {
         // Weight is the current signal level plus the stored record's code, for example 45 + 20 =
         // 65; coordinates are stored as integer micro-degrees, so 39900000 becomes 39.9.
         int weight = signalLevels.get(record.startTime).intValue() + record.code;
         totalWeight += weight;
         latitudeSum += record.mode / 1000000.0D * (double) weight;
         longitudeSum += record.lng / 1000000.0D * (double) weight;
      }

      // A zero total returns null instead of dividing by zero.
      if (0 == totalWeight) {
         return null;
      } else {
         AmapLocationNetwork network = new AmapLocationNetwork();
         Objects.requireNonNull(AppContext.clock);
         network.setLocationUtcTime(System.currentTimeMillis());
         network.setCoord(String.valueOf(0));
         // Marks the fix as coming from this offline cache; the accuracy reported is the caller's
         // requested value, not one computed from the records.
         network.setCacheType("mini");
         network.setLongitude(longitudeSum / (double) totalWeight);
         network.setLatitude(latitudeSum / (double) totalWeight);
         network.setAccuracy((float) accuracy);
         return network;
      }
   }

   // Maps a dBm value to a weight between 10 and 100; 99 means unknown.
   public final int toSignalLevel(int signalStrength) {
      // 99 is treated as unknown and gets the lowest weight, 1.
      if (signalStrength == 99) {
         return 1;
      } else if (signalStrength <= -120) {
         return 10;
      } else {
         // Values between the clamps shift linearly, for example -85 dBm gives 45, so the weights
         // run from 10 at -120 and below to 100 at -30 and above.
         return signalStrength >= -30 ? 100 : signalStrength + 130;
      }
   }

   /**
    * Returns at most 30 encoded keys for access points seen in the last minute, strongest first;
    * an empty list results when fps is null or has no recent Wi-Fi.
    */
   public final List<Long> collectWifiKeys(AmapFps fps) {
      ArrayList<Long> keys = new ArrayList<>();
      if (fps != null && fps.wifis.size() > 0) {
         ArrayList<AmapWifi> recentWifis = new ArrayList<>();
         Iterator<AmapWifi> wifiIterator = fps.wifis.iterator();

         while(wifiIterator.hasNext()) {
            AmapWifi wifi = wifiIterator.next();
            Objects.requireNonNull(AppContext.clock);
            long age = System.currentTimeMillis() - wifi.lastUpdateUtcMills;
            // A 60-second window, stricter than the 10 minutes allowed for cells, so only current
            // scans tag or match records.
            if (age < 60000) {
               recentWifis.add(wifi);
            }
         }

         Collections.sort(recentWifis, this.wifiComparator);
         int count = Math.min(recentWifis.size(), 30);

         for(int index = 0; index < count; ++index) {
            long key = -1L;
            String mac = AmapWifi.longToMac((recentWifis.get(index)).mac);

            try {
               // -1 stays the marker for a failed encoding, and such access points are dropped, so
               // the list may hold fewer than count keys.
               key = ((GnssNativeBridge)AppContext.gnssBridge).encryptMac(mac);
            } catch (Throwable e) {
               Logger.printThrowable(e);
            }

            if (-1L != key) {
               keys.add(key);
            }
         }
      }

      return keys;
   }

   /**
    * Stores only fixes from 1 to 100 cells, with a retype other than "14" or "4" and accuracy of
    * at most 550 m; any other fix is silently ignored.
    */
   public final void saveToCache(AmapFps fps, AmapLocationNetwork network) {
      try {
         if (fps.cells != null && fps.cells.size() > 0 && fps.cells.size() <= 100) {
            if (!"14".equals(network.getRetype()) && !"4".equals(network.getRetype())) {
               if (network.getAccuracy() > 550.0F) {
                  return;
               }

               HashMap<Long, LinkInfo> records = new HashMap<>();
               List<Long> wifiKeys = this.collectWifiKeys(fps);
               StringBuffer wifiKeyText = new StringBuffer();

               // Joins the Wi-Fi keys with commas, so every record from this fix carries the same
               // key text.
               for(int index = 0; index < wifiKeys.size(); ++index) {
                  wifiKeyText.append(wifiKeys.get(index));
                  if (index < wifiKeys.size() - 1) {
                     wifiKeyText.append(",");
                  }
               }

               Iterator<AmapCell> cellIterator = fps.cells.iterator();
               String cellIds = "";

               while(true) {
                  AmapCell cell;
                  long cellId;
                  do {
                     do {
                        do {
                           if (!cellIterator.hasNext()) {
                              if (!GZipUtils.isBlank(cellIds)) {
                                 // Passes the joined IDs of every fresh cell, main and neighbour
                                 // alike, together with the records map before they are saved.
                                 LocationCache.getInstance().markMain(cellIds, records);
                              }

                              LocationCache.getInstance().saveLocations(records);
                              // Post-increment means the trim fires when the counter already
                              // exceeds 100, i.e. on the 102nd save after a reset, and the counter
                              // then restarts at 0.
                              if (this.writeCount++ > 100) {
                                 this.writeCount = 0;
                                 LocationCache.getInstance().trimOldRecords();
                              }

                              return;
                           }

                           cell = cellIterator.next();
                        } while(cell == null);
                     } while(!cell.valid());

                     Objects.requireNonNull(AppContext.clock);
                  } while(System.currentTimeMillis() - cell.lastUpdateUtcMills > 600000L);

                  cellId = AppContext.keyToId(cell.getKey());
                  String cellIdText = String.valueOf(cellId);
                  StringBuilder builder = new StringBuilder();
                  builder.append(cellIds);
                  String separatedId = cellIdText;
                  if (!GZipUtils.isBlank(cellIds)) {
                     separatedId = "," + cellIdText;
                  }

                  builder.append(separatedId);
                  cellIds = builder.toString();
                  // Coordinates are stored as rounded micro-degrees, for example 39.9000004
                  // becomes 39900000; accuracy is truncated to whole metres.
                  int latitude = (int)Math.round(network.getLatitude() * 1000000.0D);
                  int longitude = (int)Math.round(network.getLongitude() * 1000000.0D);
                  long timeSeconds = network.getLocationUtcTime() / 1000L;
                  // Keyed by cell ID, so a duplicate cell in one fix replaces its earlier record
                  // instead of adding a second one.
                  records.put(cellId, new LinkInfo(cell.main, false, cellId, latitude, longitude, (int)network.getAccuracy(), this.toSignalLevel(cell.signalStrength), wifiKeyText.toString(), timeSeconds));
               }
            }
         }
      } catch (Exception e) {
         Logger.logThrowable("MiniOfflineCore", e);
      }
   }

   // Orders access points by descending RSSI.
   public static final class WifiRssiComparator implements Comparator<AmapWifi> {
      /**
       * Arguments are swapped so that higher RSSI sorts first, for example -40 comes before -70.
       */
      @Override
      public final int compare(AmapWifi first, AmapWifi second) {
         return Integer.compare(second.rssi, first.rssi);
      }
   }
}

/*
 * Stores peak-time window configs in the shared-preferences file "sp_picktimes_cloud". It parses
 * each into rows of start and end seconds of the day, and tests timestamps against them. It also
 * offers plain int settings and a random delay. Each public method is synchronized and also locks
 * PeakTimes.class, so all access to the prefs and to the Random is serialized.
 */
package app.util2;

import java.lang.reflect.Array;
import java.util.Objects;
import java.util.Random;

import app.context.AppContext;

import prefs.SharedPrefs;

import store.PrefsEditor;

import codec.ByteUtils;

import log.Logger;

public final class PeakTimes {
    public static SharedPrefs prefs;
    public static Random random = new Random();

    /**
     * The prefs object is created on first use. Every caller in this class already holds the class
     * lock when it gets here.
     */
    public static PrefsEditor getPrefs() {
        if (prefs == null) {
            Objects.requireNonNull(AppContext.application);
            prefs = new SharedPrefs("sp_picktimes_cloud");
        }
        return prefs;
    }

    // the value holds encoded "start,end;start,end" pairs of seconds of the day
    public static synchronized int[][] parse(String key, String value, boolean save) {
        int[][] ranges = null;
        synchronized (PeakTimes.class) {
            // The raw value is saved before parsing, so a value that fails to parse is still
            // persisted.
            if (save) {
                ((SharedPrefs) getPrefs()).putString(key, value);
                ((SharedPrefs) getPrefs()).apply();
            }
            // A null or empty value yields null, not an empty array.
            if (GZipUtils.isEmpty(value)) {
                ranges = null;
            } else {
                try {
                    String[] split = new String(ByteUtils.decode(value.getBytes(), 2)).split(";");
                    // The result is allocated before rows are filled. A failure in parseInt
                    // returns the rows parsed so far, and a failure in decode returns null.
                    ranges = (int[][]) Array.newInstance(int.class, new int[]{split.length, 2});
                    for (int i = 0; i < split.length; i++) {
                        String[] bounds = split[i].split(",");
                        // Segments without a comma keep their zero row. For example,
                        // "3600,7200;bad" gives [[3600,7200],[0,0]].
                        if (bounds.length > 1) {
                            ranges[i][0] = Integer.parseInt(bounds[0]);
                            ranges[i][1] = Integer.parseInt(bounds[1]);
                        }
                    }
                } catch (Exception e) {
                    Logger.exception("peaktimes", e);
                }
            }
        }
        return ranges;
    }

    public static synchronized int[][] load(String key) {
        int[][] ranges;
        synchronized (PeakTimes.class) {
            // A missing key reads as an empty string, so load returns null.
            ranges = parse(key, ((SharedPrefs) getPrefs()).getString(key, ""), false);
        }
        return ranges;
    }

    public static synchronized int readInt(String key) {
        int i;
        synchronized (PeakTimes.class) {
            i = ((SharedPrefs) getPrefs()).getInt(key, 0);
        }
        return i;
    }

    public static synchronized void saveInt(String key, int value) {
        synchronized (PeakTimes.class) {
            ((SharedPrefs) getPrefs()).putInt(key, value);
            ((SharedPrefs) getPrefs()).apply();
        }
    }

    public static synchronized int randomDelayMillis(int maxSeconds) {
        int nextInt;
        synchronized (PeakTimes.class) {
            // With maxSeconds 5, nextInt gives 0 to 4, and adding 1 and multiplying by 1000 gives
            // 1000 to 5000 ms. Zero or a negative value gives 0.
            nextInt = ((maxSeconds > 0 ? random.nextInt(maxSeconds) + 1 : 0) * 1000);
        }
        return nextInt;
    }

    public static synchronized boolean isInPeak(long timeMillis, int[][] ranges) {
        synchronized (PeakTimes.class) {
            if (ranges != null) {
                if (ranges.length != 0) {
                    boolean z = false;
                    try {
                        // seconds since midnight in UTC+8
                        int secondOfDay = ((int) (((timeMillis / 1000) + 28800) % 86400));
                        int length = ranges.length;
                        int index = 0;
                        while (true) {
                            if (index < length) {
                                int[] range = ranges[index];
                                // Both bounds are inclusive, and the first matching row ends the
                                // scan. Second 28800 matches [28800, 36000]. Rows whose start is
                                // greater than their end never match.
                                if (Integer.compare(secondOfDay, range[0]) >= 0 && Integer.compare(secondOfDay, range[1]) <= 0) {
                                    z = true;
                                    break;
                                }
                                index++;
                            } else {
                                break;
                            }
                        }
                        return z;
                    } catch (Exception e) {
                        Logger.exception("peaktimes", e);
                        return false;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Persists the value under the key and returns its parsed rows, the same as parse with save
     * set to true.
     */
    public static synchronized int[][] saveAndParse(String key, String value) {
        int[][] ranges;
        synchronized (PeakTimes.class) {
            ranges = parse(key, value, true);
        }
        return ranges;
    }
}

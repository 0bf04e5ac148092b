/*
 * Holds one service key's client-side limit policy, built from three raw header strings: allowed
 * daily windows, a lifetime in hours and a minimum gap in seconds. update stores the raw strings,
 * stamps the update time, derives windows, expiration and interval through parseLimits, and
 * persists the raw strings as JSON in shared preferences under a per-key name. loadStored reads
 * that JSON back and reruns parseLimits, so the derived fields are rebuilt from the raw strings
 * each time. mLastPassTime is neither persisted nor cleared by reset; the gateway's interval check
 * writes it.
 */
package app.gateway;

import android.content.SharedPreferences;

import app.context.AppContext;

import app.util2.DeviceUtils;
import app.util2.GZipUtils;

import log.Logger;

import prefs.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class LimitStrategy {
    /**
     * Minimum gap between passes in milliseconds, derived from mLimitInterval; 0 means no interval
     * limit.
     */
    public int    mLimitIntervalMillis;
    /**
     * Raw window list, expected as underscore-separated "startSecond-durationSeconds" pairs.
     */
    public String mLimitShourS;
    /**
     * Raw lifetime in hours, counted from mUpdateTimeMillis.
     */
    public String mLimitShourE;
    /**
     * Raw interval in seconds.
     */
    public String mLimitInterval;
    /**
     * Absolute epoch millisecond at which the strategy ends; 0 when the lifetime string is missing
     * or out of range, which makes remainingMillis 0.
     */
    public long   mExpirationTimeMillis;
    /** Strategy update time in milliseconds. */
    public long mUpdateTimeMillis;
    /** Formatter for the timestamps printed by toString. */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    // Service key identifying this strategy bucket.
    public String mUrlKey;
    // Allowed execution windows (start sec-of-day, end sec-of-day) for the current pattern.
    public final CopyOnWriteArrayList<int[]> mValidTimeBuckets = new CopyOnWriteArrayList<>();
    // Local timestamp of the latest successful pass.
    public long   mLastPassTime = 0;

    public LimitStrategy(String urlKey) {
        mUrlKey = urlKey;
        reset();
    }

    /**
     * Clears raw and derived limit fields but keeps mUrlKey and mLastPassTime.
     */
    public void reset() {
        mLimitShourS             = "";
        mLimitShourE             = "";
        mLimitInterval           = "";
        mUpdateTimeMillis        = 0;
        mExpirationTimeMillis    = 0;
        mLimitIntervalMillis     = 0;
        mValidTimeBuckets.clear();
    }

    /**
     * Empties memory and deletes the persisted entry; the removal is applied only when the
     * preferences editor could be obtained.
     */
    public void clearStored() {
        Logger.info("LimitStrategy",mUrlKey + " strategy destory");
        reset();
        String key = "GATEWAY_STRATEGY_" + mUrlKey;
        SharedPrefs sp = (SharedPrefs)DeviceUtils.sharedPrefs();
        sp.ensureEditor();
        SharedPreferences.Editor p = sp.editor;
        if (p != null) {
            p.remove(key);
            sp.apply();
        }
    }

    /**
     * Renders a second of day without zero padding, so 3661 gives "1:1:1".
     */
    public String formatTime(int secondOfDay) {
        int h = secondOfDay / 3600;
        int m = (secondOfDay % 3600) / 60;
        int s = secondOfDay % 60;
        return h + ":" + m + ":" + s;
    }

    /**
     * Clamped at zero, so an expired or never-set strategy reports 0 rather than a negative value;
     * throws if AppContext.clock is null.
     */
    public long remainingMillis() {
        Objects.requireNonNull(AppContext.clock);
        long now = System.currentTimeMillis();
        return Math.max(mExpirationTimeMillis - now, 0L);
    }

    /**
     * Parse the raw limit strings into valid time buckets, expiration time and interval.
     */
    public void parseLimits() {
        mValidTimeBuckets.clear();
        if (!GZipUtils.isBlank(mLimitShourS)) {
            // A malformed pair, such as one without "-" or with non-numeric text, throws and ends
            // the loop, keeping the windows parsed before it.
            try {
                // Example: "3600-1800_72000-600" gives windows [3600,5400] and [72000,72600]; the
                // second number is a duration added to the start.
                String[] bucketsShoursStart2durations = mLimitShourS.split("_");
                for (String bucketShourStart2duration : bucketsShoursStart2durations) {
                    String[] parts = bucketShourStart2duration.split("-");
                    int validTimeStart = Integer.parseInt(parts[0]);
                    int validTimeEnd   = validTimeStart + Integer.parseInt(parts[1]);
                    // Windows that are negative, reversed or end past midnight (86400) are dropped
                    // silently.
                    if (validTimeStart >= 0 && validTimeEnd >= validTimeStart && validTimeEnd <= 86400) {
                        mValidTimeBuckets.add(new int[]{validTimeStart, validTimeEnd});
                    }
                }
            } catch (Exception ignore) {
            }
        }

        mExpirationTimeMillis = 0;
        if (!GZipUtils.isBlank(mLimitShourE)) {
            try {
                long expirationHOURs = Long.parseLong(mLimitShourE);
                // Accepted range is 1 to 720 hours; "2" sets expiration to update time plus
                // 7,200,000 ms, anything else leaves 0.
                if (expirationHOURs > 0 && expirationHOURs <= 720){
                    mExpirationTimeMillis = mUpdateTimeMillis + expirationHOURs * 3600 * 1000L;
                }
            } catch (Exception ignore) {

            }
        }

        mLimitIntervalMillis = 0;
        if (!GZipUtils.isBlank(mLimitInterval)) {
            try {
                int limitIntervalMillis = Integer.parseInt(mLimitInterval);
                // Accepted range is 1 to 86400 seconds; "30" becomes 30000 ms, anything else
                // leaves 0.
                if (limitIntervalMillis > 0 && limitIntervalMillis <= 86400){
                    mLimitIntervalMillis = limitIntervalMillis * 1000;
                }
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Load persisted strategy payload from SharedPreferences.
     */
    public void loadStored() {
        // Reset first so nothing from a previous payload survives when the stored value is blank
        // or unparsable.
        reset();
        String key = "GATEWAY_STRATEGY_" + mUrlKey;
        SharedPrefs sp = (SharedPrefs) DeviceUtils.sharedPrefs();
        String v = sp.getString(key, "");
        if (!GZipUtils.isBlank(v)) {
            try {
                JSONObject jo = new JSONObject(v);
                mLimitShourS = jo.optString("LIMIT-T", "");
                mLimitShourE = jo.optString("LIMIT-E", "");
                mLimitInterval  = jo.optString("LIMIT-I", "");
                // Restoring the stored update time keeps the expiration anchored to when the
                // headers arrived, not to load time.
                mUpdateTimeMillis     = jo.optLong("UPDATE-TIME", 0);
                parseLimits();
            } catch (Exception e) {
                // Parse failures are only logged; fields already read stay set.
                Logger.error(e);
            }
        }
    }

    public void update(String limitShourS, String limitShourE, String limitINTERVAL) {
        mLimitShourS = limitShourS;
        mLimitShourE = limitShourE;
        mLimitInterval = limitINTERVAL;

        Objects.requireNonNull(AppContext.clock);
        // Must be stamped before parseLimits, because the expiration is computed from
        // mUpdateTimeMillis.
        mUpdateTimeMillis = System.currentTimeMillis();

        // Parse values received in response headers.
        parseLimits();

        try {
            // Raw strings rather than derived values are saved, under the keys loadStored reads;
            // errors while saving are ignored and the in-memory strategy stays updated.
            JSONObject jo = new JSONObject();
            jo.put("LIMIT-T", mLimitShourS);
            jo.put("LIMIT-E", mLimitShourE);
            jo.put("LIMIT-I", mLimitInterval);
            jo.put("UPDATE-TIME", mUpdateTimeMillis);
            String key = "GATEWAY_STRATEGY_" + mUrlKey;
            String value = jo.toString();
            ((SharedPrefs) DeviceUtils.sharedPrefs()).putString(key, value);
            ((SharedPrefs) DeviceUtils.sharedPrefs()).apply();
        } catch (Exception ignore) {
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mUrlKey:").append(mUrlKey).append("\n");
        // Reflects remainingMillis at the moment of printing.
        sb.append("valid:").append(remainingMillis() > 0).append("\n");
        sb.append("mUpdateTimeMillis:").append(timeFormat.format(mUpdateTimeMillis)).append("\n");
        sb.append("mExpirationTimeMillis:").append(timeFormat.format(mExpirationTimeMillis)).append("\n");
        sb.append("mLimitIntervalMillis:").append(mLimitIntervalMillis).append("\n");
        sb.append("mLastPassTime:").append(mLastPassTime).append("\n");
        sb.append("mValidTimeBuckets:");
        for (int[] bucket : mValidTimeBuckets) {
            sb.append("[").append(formatTime(bucket[0])).append(",").append(formatTime(bucket[1])).append("] ");
        }
        sb.append("\n");
        return sb.toString();
    }
}

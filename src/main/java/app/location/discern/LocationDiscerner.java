/*
 * Builds the ordered list of location stages from a JSON config read under the key "VALoc", and
 * pushes a few optional settings into static fields of z9_2. All the work happens in the
 * constructor, which runs once when Holder is first touched. The listener is taken from AppContext
 * and shared by the handler and by every stage. A disabled config or an empty stage list returns
 * early, before the z9_2 fields are touched.
 */
package app.location.discern;

import com.amap.api.col._3sl.z9_2;

import app.context.AppContext;

import sensor.ProbeType13;
import sensor.ProbeType14;
import sensor.ProbeType15;
import sensor.ProbeType21;
import sensor.ProbeType29;

import probe.ProbeType31;

import timer.LongRangeTimer;
import timer.ShortRangeTimer;

import thread.handler.HandlerFactory;
import thread.handler.HandlerWrapper;

import core.CallbackContext;

import log.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationDiscerner {
    /**
     * Stages kept in the order their codes appear in the "stagy" list. Unknown codes are skipped.
     */
    public CopyOnWriteArrayList stages;
    public CallbackContext listener;
    public HandlerWrapper handler;
    public ScheduledTask task;

    /**
     * The singleton is built lazily and only once, on the first access to Holder.instance, because
     * the JVM initialises a nested class on demand.
     */
    public static final class Holder {
        public static final LocationDiscerner instance = new LocationDiscerner();
    }

    public final class ScheduledTask {
        public TaskRunnable runnable;

        public final class TaskRunnable implements Runnable {
            @Override
            public final void run() {
            }
        }

        public ScheduledTask() {
            this.runnable = new TaskRunnable();
        }
    }

    public LocationDiscerner() {
        this.stages = new CopyOnWriteArrayList();
        this.listener = AppContext.callbackContext;
        this.handler = androidx.appcompat.widget.c_2.c((HandlerFactory) AppContext.mainThreadHelper, this.listener, null);
        this.task = new ScheduledTask();
        String configText = androidx.collection.d_2.A("VALoc", "");
        JSONObject config = null;
        try {
            config = new JSONObject(configText);
        } catch (JSONException e) {
        }
        // a missing or malformed config falls back to the defaults
        if (config == null) {
            config = new JSONObject();
        }
        // A missing "enable" key counts as enabled. Any value other than 1 leaves the stage list
        // empty and skips the rest of the setup.
        if (!(config.optInt("enable", 1) == 1)) {
            Logger.error("VALocationDiscern", "config error:false");
            return;
        }
        // For example, "11,29,99" yields a ShortRangeTimer and a ProbeType29, and "99" is logged
        // as a config error.
        String[] stageCodes = config.optString("stagy", "11,12,13,14,15,21,29,31").split(",");
        // The list is cleared so that a rebuilt config replaces the stages instead of appending to
        // them.
        this.stages.clear();
        for (String str : stageCodes) {
            DiscernStage discernStage;
            switch (str) {
                case "11":
                    discernStage = new ShortRangeTimer(this.listener);
                    break;
                case "12":
                    discernStage = new LongRangeTimer(this.listener);
                    break;
                case "13":
                    discernStage = new ProbeType13(this.listener);
                    break;
                case "14":
                    discernStage = new ProbeType14(this.listener);
                    break;
                case "15":
                    discernStage = new ProbeType15(this.listener);
                    break;
                case "21":
                    discernStage = new ProbeType21(this.listener);
                    break;
                case "29":
                    discernStage = new ProbeType29(this.listener);
                    break;
                case "31":
                    discernStage = new ProbeType31(this.listener);
                    break;
                default:
                    discernStage = null;
                    break;
            }
            if (discernStage != null) {
                this.stages.add(discernStage);
            } else {
                Logger.error("VALocationDiscern", "config error:" + str);
            }
        }
        // With no valid stage codes, the "apps", "time" and "test" settings are never applied.
        if (this.stages.size() <= 0) {
            Logger.warn("VALocationDiscern", "stagy config in 0");
            return;
        }
        String[] split = config.optString("apps", "").split(",");
        if (split != null && split.length > 0) {
            z9_2.e = split;
        }
        // Absent keys leave the current static values of z9_2 unchanged, because those values
        // serve as the defaults.
        z9_2.f = config.optInt("time", z9_2.f);
        z9_2.g = config.optBoolean("test", z9_2.g);
    }
}

/*
 * Static helpers shared across the app. Log lines go through android.util.Log, and the many alias
 * names each funnel into debug, info, warn or error. The class also keeps one reused Toast, starts
 * activities with extras taken from Kotlin Pairs, and offers small view and device utilities. All
 * state lives in static fields that every caller reads and writes without locking. debugEnabled
 * gates only the debug path, toast is built lazily, and isMock, apiSwitched and locScene are plain
 * fields with no logic in this class.
 */
package log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The app's catch-all helper for logging, toasts and opening screens. The tree imports it under many
 * package names (log, logging, app.log, util, a6, ...); this is the one copy.
 */
public class Logger {
    public static final String TAG = "Logger";
    public static final Logger instance = new Logger();
    /** One shared toast, created on first use by the callers and reused for each new message. */
    public static Toast toast;
    /** Debug source switch: true points ServerUrls at the mock server. */
    public static boolean isMock = false;
    /**
     * Only debug(tag, msg) checks this flag, so it silences d, log, print, trace, debug and
     * logDebug. Lines from info, record, warn and error are written whatever its value.
     */
    public static boolean debugEnabled = true;
    public static boolean apiSwitched = false;
    /** Scene code sent with network location requests ("loc_scene"). */
    public static String locScene = "0";
    public static final Config config = new Config();
    public static final Delegate delegate = new Delegate();

    /** Listeners (view models) that the application registers at start. */
    public static class Config {
        /**
         * This is a plain ArrayList with no synchronization, so add to it from one thread.
         */
        public final List<Object> listeners = new ArrayList<>();
    }

    /** Writes one line at the given android.util.Log priority. */
    public static class Delegate {
        /**
         * String.valueOf turns a null msg into the text "null", because android.util.Log throws
         * NullPointerException on a null message. Every method below uses the same guard.
         */
        public void log(int priority, String msg) {
            Log.println(priority, TAG, String.valueOf(msg));
        }
    }

    // ---- logging
    public static void d(String msg) { debug(TAG, msg); }
    public static void log(String msg) { debug(TAG, msg); }
    public static void log(String tag, String msg) { debug(tag, msg); }
    public static void print(String msg) { debug(TAG, msg); }
    public static void print(String tag, String msg) { debug(tag, msg); }
    public static void trace(String tag, String msg) { debug(tag, msg); }
    public static void record(String tag, String msg) { info(tag, msg); }
    public static void debug(String msg) { debug(TAG, msg); }
    public static void debug(String tag, String msg) { if (debugEnabled) Log.d(tag, String.valueOf(msg)); }
    public static void logDebug(String tag, String msg) { debug(tag, msg); }
    public static void info(String msg) { info(TAG, msg); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void logInfo(String tag, String msg) { info(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void warn(String tag, Throwable t) { Log.w(tag, t); }
    public static void logWarn(String tag, String msg) { warn(tag, msg); }
    public static void logWarning(String tag, String msg) { warn(tag, msg); }
    public static void error(String msg) { error(TAG, msg); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    /**
     * The throwable's toString() becomes the message, and Log.e appends its stack trace.
     */
    public static void error(String tag, Throwable t) { Log.e(tag, String.valueOf(t), t); }
    public static void error(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void logError(String tag, String msg) { error(tag, msg); }
    public static void logError(String tag, Throwable t) { error(tag, t); }
    public static void logError(String tag, String msg, Throwable t) { error(tag, msg, t); }
    public static void logErrorMessage(String tag, String msg, Throwable t) { error(tag, msg, t); }
    public static void exception(String tag, Throwable t) { error(tag, t); }
    public static void logException(Throwable t) { error(TAG, t); }
    public static void logException(String tag, Throwable t) { error(tag, t); }
    public static void logThrowable(Throwable t) { error(TAG, t); }
    public static void logThrowable(String tag, Throwable t) { error(tag, t); }
    public static void printThrowable(Throwable t) { error(TAG, t); }
    public static void report(Throwable t) { error(TAG, t); }
    public static String getStackTraceString(Throwable t) { return Log.getStackTraceString(t); }
    public static String stackTraceOf(Throwable t) { return Log.getStackTraceString(t); }

    /** "lat,lng,accuracy,time" of a fix, for log lines. */
    public static String formatLocation(Location location) {
        if (location == null) return "null";
        // Example: latitude 31.2, longitude 121.5, accuracy 12.0 and time 5000 give
        // "31.2,121.5,12.0,5000". A null fix gives "null" instead of throwing.
        return location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy() + "," + location.getTime();
    }

    // ---- toasts
    public static void showToast(Context context, String msg) {
        // The toast is built from the application context, so the shared toast keeps no activity
        // alive. Toast.makeText needs a thread with a Looper, normally the main thread.
        if (toast == null) toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

    /**
     * Shows msg as the shared toast and writes no log line.
     */
    public static void binStringLog(Context context, String msg) { showToast(context, msg); }

    // ---- screens
    public static void startActivity(Context context, Class<?> cls) { startActivity(context, cls, new Pair[0]); }

    public static void startActivity(Context context, Class<?> cls, Pair<String, ?>[] pairs) {
        Intent intent = new Intent(context, cls);
        fillIntent(intent, pairs);
        // A context that is not an Activity, such as the application or a service, has no task to
        // join. FLAG_ACTIVITY_NEW_TASK is required there, or the platform refuses the start.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openActivity(Context context, Class<?> cls) { startActivity(context, cls); }
    public static void openActivity(Context context, Class<?> cls, Pair<String, ?>[] pairs) { startActivity(context, cls, pairs); }
    public static void startPage(Context context, Class<?> cls) { startActivity(context, cls); }
    public static void startPage(Context context, Class<?> cls, Pair<String, ?>[] pairs) { startActivity(context, cls, pairs); }

    /** Puts each pair into intent as an extra. */
    public static Intent fillIntent(Intent intent, Pair<String, ?>... pairs) {
        // Pairs go in in order, so a later pair with the same key overwrites an earlier one. An
        // empty array leaves the intent unchanged.
        for (Pair<String, ?> pair : pairs) putExtra(intent, pair.getFirst(), pair.getSecond());
        return intent;
    }

    private static void putExtra(Intent intent, String key, Object value) {
        // The order of the tests matters. Integer, Long, Boolean, Double, Float and String are all
        // Serializable, so testing Serializable first would store Pair("id", 5) as a Serializable
        // extra that getIntExtra cannot read; here it goes in as int 5. A null value becomes a
        // null String extra, and anything else is stored as its toString().
        if (value == null) intent.putExtra(key, (String) null);
        else if (value instanceof String) intent.putExtra(key, (String) value);
        else if (value instanceof Integer) intent.putExtra(key, (int) (Integer) value);
        else if (value instanceof Long) intent.putExtra(key, (long) (Long) value);
        else if (value instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) value);
        else if (value instanceof Double) intent.putExtra(key, (double) (Double) value);
        else if (value instanceof Float) intent.putExtra(key, (float) (Float) value);
        else if (value instanceof Serializable) intent.putExtra(key, (Serializable) value);
        else if (value instanceof android.os.Parcelable) intent.putExtra(key, (android.os.Parcelable) value);
        else intent.putExtra(key, value.toString());
    }

    // ---- views and device
    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }
    public static int screenWidth(Context context) { return getScreenWidth(context); }

    /** Turns a folder arrow up (true) or back down (false). */
    public static void rotateArrow(View arrow, boolean up) {
        // The target angle is absolute, so two calls with the same flag leave the arrow where it
        // is. Each call animates from the current angle over 200 ms.
        arrow.animate().rotation(up ? 180f : 0f).setDuration(200).start();
    }

    /** The hidden ITelephony binder (used to end a call), or null when it can't be had. */
    public static Object getTelephony(Context context) {
        // Any failure is caught and turned into null: a missing method, refused access, or the
        // invoked method throwing. Callers must check for null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = TelephonyManager.class.getDeclaredMethod("getITelephony");
            method.setAccessible(true);
            return method.invoke(tm);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * The first getInstance call lazily opens the private preferences file and keeps it, with a single
 * shared Editor, in static fields. prefs and editor are therefore null until getInstance has run
 * once.
 */
package app.sdk.init;

import android.content.Context;
import android.content.SharedPreferences;

import common.AppContextHolder;

/** The chat module's saved settings (file "saveInfo", e.g. shared_key_auto_login); getInstance opens them. */
public final class PreferenceStore {
    private static PreferenceStore instance;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            prefs = AppContextHolder.context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
            editor = prefs.edit();
            instance = new PreferenceStore();
        }
        return instance;
    }
}

/*
 * Wraps a private SharedPreferences file named at construction. Getters read straight from it and
 * return the given default, or 0 for getLong, when no preferences exist. Puts go into one lazily
 * created editor that apply() flushes. Every method locks the instance, so the shared editor never
 * serves two threads at once.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

import storage.PrefsEditor;

public final class SharedPrefs implements PrefsEditor {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SharedPrefs(String name) {
        prefs = AppContext.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Creates the editor once and keeps it after apply(), so later puts land on the same editor.
     */
    public final synchronized void ensureEditor() {
        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }
    }

    @Override
    public final synchronized boolean getBoolean(String key, boolean defaultValue) {
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    @Override
    public final synchronized int getInt(String key, int defaultValue) {
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    @Override
    public final synchronized long getLong(String key) {
        return prefs == null ? 0 : prefs.getLong(key, 0L);
    }

    @Override
    public final synchronized String getString(String key, String defaultValue) {
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    @Override
    public final synchronized void putInt(String key, int value) {
        // With null prefs the put is dropped silently; getters see the value only after apply()
        // runs.
        ensureEditor();
        if (editor != null) {
            editor.putInt(key, value);
        }
    }

    @Override
    public final synchronized void putLong(String key, long value) {
        ensureEditor();
        if (editor != null) {
            editor.putLong(key, value);
        }
    }

    @Override
    public final synchronized void putString(String key, String value) {
        ensureEditor();
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    @Override
    public final synchronized void apply() {
        if (editor != null) {
            editor.apply();
        }
    }
}

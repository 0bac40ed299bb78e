/*
 * Wraps one shared preferences file, opened by name and mode when the object is built, behind the
 * SharedPreferences interface. Every method passes its call straight to that file's object and
 * returns its answer unchanged. Code that wants a SharedPreferences can therefore be given a named
 * file in place of the default one. Edits, reads and change listeners all act on the wrapped
 * object, so they all see the same data.
 */
package com.solvilix.kit.ssp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * The shared preferences file of the given name and mode.
 */
public class NamedSharedPreferences implements SharedPreferences {

    /**
     * The wrapped file, fixed for the life of the object. Every method forwards to it.
     */
    private final SharedPreferences prefs;

    public NamedSharedPreferences(Context context, String name, int mode) {
        // The mode is passed through as given, so its meaning is the platform's.
        prefs = context.getSharedPreferences(name, mode);
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return prefs.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public Editor edit() {
        // Returns the wrapped file's own editor, so commit or apply on it writes to that file.
        return prefs.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // The listener is registered on the wrapped object, so change callbacks name that object,
        // not this wrapper.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}

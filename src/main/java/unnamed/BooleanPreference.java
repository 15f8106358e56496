/*
 * Caches one boolean stored in the storage's SharedPreferences under a fixed, non-empty key. The
 * first get reads the stored value or the default and later gets return the cached copy, while set
 * writes through and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public BooleanPreference(PreferenceSource storage, String key, boolean defaultValue) {
        this.storage = storage;
        CounterBase.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean get() {
        if(!this.loaded) {
            this.loaded = true;
            this.value = this.storage.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }

    public final void set(boolean value) {
        SharedPreferences.Editor editor = this.storage.getPreferences().edit();
        editor.putBoolean(this.key, value);
        // apply writes to disk in the background, and the cached value is updated right away so
        // that get reflects the new value at once.
        editor.apply();
        this.value = value;
    }

    public boolean loaded;
    public final PreferenceSource storage;
    public final String key;
    public boolean value;
    public final boolean defaultValue;
}

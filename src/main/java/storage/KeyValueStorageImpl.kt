/*
 * Keeps every value in one private SharedPreferences file under key.name, so a changed name reads
 * as absent.
 */
package storage

import android.content.Context

/** [KeyValueStorage] on the app's SharedPreferences. */
class KeyValueStorageImpl(context: Context) : KeyValueStorage {

    private val preferences = context.getSharedPreferences("chat_preferences", Context.MODE_PRIVATE)

    /**
     * The elvis turns a null from getString into default.
     */
    override fun getString(key: StorageKey, default: String): String =
        preferences.getString(key.name, default) ?: default

    override fun putString(key: StorageKey, value: String) {
        // apply updates memory at once and writes to disk later, so a following get in this
        // process already sees the value.
        preferences.edit().putString(key.name, value).apply()
    }

    override fun getBoolean(key: StorageKey, default: Boolean): Boolean =
        preferences.getBoolean(key.name, default)

    override fun putBoolean(key: StorageKey, value: Boolean) {
        preferences.edit().putBoolean(key.name, value).apply()
    }

    /**
     * Reading an entry stored as another type, for example getInt on a string, throws
     * ClassCastException.
     */
    override fun getInt(key: StorageKey, default: Int): Int = preferences.getInt(key.name, default)

    override fun putInt(key: StorageKey, value: Int) {
        preferences.edit().putInt(key.name, value).apply()
    }

    override fun getLong(key: StorageKey, default: Long): Long = preferences.getLong(key.name, default)

    override fun putLong(key: StorageKey, value: Long) {
        preferences.edit().putLong(key.name, value).apply()
    }

    override fun contains(key: StorageKey): Boolean = preferences.contains(key.name)
}

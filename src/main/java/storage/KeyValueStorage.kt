/*
 * Declares typed reads and writes; each getter takes a default for an absent key, and contains
 * tells absence apart from a stored value equal to that default.
 */
package storage

/** The app's settings and small state, one value per [StorageKey]. */
interface KeyValueStorage {
    fun getString(key: StorageKey, default: String = ""): String
    fun putString(key: StorageKey, value: String)
    fun getBoolean(key: StorageKey, default: Boolean = false): Boolean
    fun putBoolean(key: StorageKey, value: Boolean)
    fun getInt(key: StorageKey, default: Int = 0): Int
    fun putInt(key: StorageKey, value: Int)
    fun getLong(key: StorageKey, default: Long = 0L): Long
    fun putLong(key: StorageKey, value: Long)
    fun contains(key: StorageKey): Boolean
}

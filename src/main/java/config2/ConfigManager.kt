/*
 * fetchAndActivate suspends while values refresh, the getters read current values synchronously,
 * and isEnabled defaults to getBoolean.
 */
package config2

/** Remote config values by [ConfigKey]; [fetchAndActivate] refreshes them from the server. */
interface ConfigManager {
    suspend fun fetchAndActivate(): Boolean
    fun getString(key: ConfigKey): String
    fun getBoolean(key: ConfigKey): Boolean
    fun getLong(key: ConfigKey): Long
    fun isEnabled(key: ConfigKey): Boolean = getBoolean(key)
}

/*
 * Reads file limits from ConfigManager on every access, with no caching here.
 */
package talmenex.config

import config2.ConfigKey
import config2.ConfigManager

class TalmeNexConfigAdapter(private val configManager: ConfigManager) {

    val maxFileSize: Int
        get() {
            val size = configManager.getLong(ConfigKey.MAX_FILE_SIZE).toInt()
            // toInt keeps only the low 32 bits, so 4294967296 becomes 0 and, like any non-positive
            // value, falls back to 30.
            return if (size <= 0) 30 else size
        }

    val maxFileTokens: Long
        get() = configManager.getLong(ConfigKey.MAX_FILE_TOKENS)
}

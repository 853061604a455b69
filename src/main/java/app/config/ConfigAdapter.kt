/*
 * Reads the thumbnail size and quality from remote config as longs and narrows each to Int, which
 * wraps values beyond the Int range.
 */
package app.config

import config2.ConfigKey
import config2.ConfigManager

/** Remote config of the thumbnails saved with uploaded photos. */
class ConfigAdapter(private val configManager: ConfigManager) {
    fun maxSize(): Int = configManager.getLong(ConfigKey.IMAGE_THUMBNAIL_MAX_SIZE).toInt()

    fun quality(): Int = configManager.getLong(ConfigKey.IMAGE_THUMBNAIL_QUALITY).toInt()
}

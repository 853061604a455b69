/*
 * Reads the YouTube transcript token limit from remote configuration as a Long.
 */
package app.lanlavex.config

import config2.ConfigKey
import config2.ConfigManager

/** The YouTube transcript is cut to the same token limit as an uploaded file. */
class YoutubeConfigAdapter(private val configManager: ConfigManager) {
    fun tokenLimit(): Long = configManager.getLong(ConfigKey.MAX_FILE_TOKENS)
}

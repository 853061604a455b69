/*
 * Exposes the configured maximum file token limit, read fresh from the configuration manager on
 * each call.
 */
package app.config.limits

import config2.ConfigKey
import config2.ConfigManager

class FileTokenLimiter(private val configManager: ConfigManager) {

    fun getMaxFileTokens(): Long =
        configManager.getLong(ConfigKey.MAX_FILE_TOKENS)
}

package app.config.limits

import o9.ConfigKey
import o9.ConfigManager

class FileTokenLimiter(private val configManager: ConfigManager) {

    /**
     * Reads the remote config value on each call; nothing is cached here.
     */
    fun getMaxFileTokens(): Long =
        configManager.getLong(ConfigKey.MAX_FILE_TOKENS)
}

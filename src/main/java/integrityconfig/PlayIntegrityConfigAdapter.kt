package integrityconfig

import config2.ConfigKey
import config2.ConfigManager

/** The remote switch for the Play Integrity check. */
class PlayIntegrityConfigAdapter(private val configManager: ConfigManager) {
    fun isEnabled(): Boolean = configManager.getBoolean(ConfigKey.PLAY_INTEGRITY_ENABLED)
}

/*
 * Wraps the config manager for startup: isEnabled returns whatever fetchAndActivate reports, and
 * limit returns the ONBOARDING_VARIANT value narrowed to Int.
 */
package app.config1

import config2.ConfigKey
import config2.ConfigManager

/** The splash screen's view of remote config: the fetch at start and the onboarding variant. */
class ConfigAdapter(private val configManager: ConfigManager) {
    suspend fun isEnabled(): Boolean = configManager.fetchAndActivate()

    fun limit(): Int = configManager.getLong(ConfigKey.ONBOARDING_VARIANT).toInt()
}

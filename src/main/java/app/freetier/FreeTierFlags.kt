/*
 * Exposes free-tier feature flags and the free request limit, each read from the config manager on
 * every access rather than once at construction.
 */
package app.freetier

import config2.ConfigKey
import config2.ConfigManager

class FreeTierFlags(
    private val configManager: ConfigManager
) {

    val isBradeNexBadgeEnabled: Boolean
        get() = configManager.getBoolean(ConfigKey.AB_TEST_FREE_MESSAGES_BADGE_SHOW)


    val freeRequestLimit: Long
        get() = configManager.getLong(ConfigKey.FREE_REQUEST_LIMIT)


    val isDailyFreeLimitsEnabled: Boolean
        get() = configManager.getBoolean(ConfigKey.DAILY_FREE_LIMITS)
}

/*
 * Wraps single ConfigManager reads for the survey and dashboard. Each method reads one key at call
 * time and caches nothing, so it returns whatever value the manager currently holds.
 */
package config

import config2.ConfigKey
import config2.ConfigManager

/** Remote config read by the survey and the dashboard. */
class ConfigAdapter(private val configManager: ConfigManager) {
    fun getLinkSurvey(): String = configManager.getString(ConfigKey.SURVEY_LINK)

    /** The new main screen design drops the dashboard's premium and suggested sections. */
    fun isNewDesign(): Boolean = configManager.getBoolean(ConfigKey.AB_TEST_NEW_MAIN_SCREEN_SHOW)

    /**
     * A plain Boolean read of one key.
     */
    fun useNewBackground(): Boolean = configManager.getBoolean(ConfigKey.PREMIUM_NEW_BACKGROUND)

    /** The free-messages tutorial goes with the counter badge's remote switch. */
    fun isBradeNexTutorialEnabled(): Boolean = configManager.getBoolean(ConfigKey.AB_TEST_FREE_MESSAGES_BADGE_SHOW)
}

/*
 * Maps each FeatureFlag to on or off. Two flags are fixed on, and the rest read a boolean remote
 * config key through ConfigManager, which may log and track each read.
 */
package features

import config2.ConfigKey
import config2.ConfigManager
import features.FeatureFlag
import features.FeatureSwitcher

class FeatureCheckerImpl(private val configManager: ConfigManager) : FeatureSwitcher {

    override fun isEnabled(feature: FeatureFlag): Boolean {
        // The when has no else branch, so adding a FeatureFlag value fails to compile until it
        // gets a branch here.
        return when (feature) {
            // WEB_VERSION and WIDGET ignore remote config and always return true.
            FeatureFlag.WEB_VERSION -> true
            FeatureFlag.YOUTUBE_SUMMARY -> configManager.getBoolean(ConfigKey.YOUTUBE_SUMMARY_ENABLED)
            FeatureFlag.WIDGET -> true
            FeatureFlag.DOC_MASTER -> configManager.getBoolean(ConfigKey.DOC_MASTER_ENABLED)
            FeatureFlag.URL_MASTER -> configManager.getBoolean(ConfigKey.PRO_URL_MASTER_ENABLED)
            FeatureFlag.IMAGE_GENERATION -> configManager.getBoolean(ConfigKey.IN_CHAT_IMAGE_GENERATION_ENABLED)
            FeatureFlag.ANSWER_VISUALIZATION -> configManager.getBoolean(ConfigKey.IMAGE_FOR_ANSWER_AVAILABLE)
            FeatureFlag.WEB_SEARCH -> configManager.getBoolean(ConfigKey.PRO_WEB_SEARCH_ENABLED)
            FeatureFlag.IMAGE_PRO_SETTINGS -> configManager.getBoolean(ConfigKey.PRO_IMAGE_ENABLED)
            FeatureFlag.DEEP_SEEK -> configManager.getBoolean(ConfigKey.DEEP_SEEK_R1_ENABLED)
            FeatureFlag.IMAGE_UPLOAD -> configManager.getBoolean(ConfigKey.IMAGE_UPLOAD_ENABLED)
        }
    }
}

/*
 * Reads two remote-config booleans that decide whether the server voice is used when reading
 * starts from a tap or without one.
 */
package app.tts.config

import config2.ConfigKey
import config2.ConfigManager

/** Which engine reads aloud, from the remote config. */
class TtsConfigAdapter(private val configManager: ConfigManager) {
    fun isOpenAiEnabledOnTap(): Boolean = configManager.getBoolean(ConfigKey.TTS_OPEN_AI_ON_TAP)
    fun isOpenAiEnabledWithoutTap(): Boolean = configManager.getBoolean(ConfigKey.TTS_OPEN_AI_WITHOUT_TAP)
}

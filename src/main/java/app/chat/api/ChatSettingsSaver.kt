/*
 * Stores settings under a chat id in one suspending call.
 */
package app.chat.api

import com.cyridex.lib_chat_settings.model.ChatSettings

/** Saves a chat's settings. */
interface ChatSettingsSaver {
    suspend fun saveChatSettings(chatId: String, settings: ChatSettings)
}

/*
 * Forwards a chat's settings, keyed by chat id, straight to the chat data repository and returns
 * whatever that call returns.
 */
package app.chat.usecases

import app.chat.api.ChatSettingsSaver
import repository.ChatDataRepository
import com.cyridex.lib_chat_settings.model.ChatSettings

class ChatSettingsSaverImpl(
    private val chatDataRepository: ChatDataRepository,
) : ChatSettingsSaver {
    override suspend fun saveChatSettings(chatId: String, settings: ChatSettings) =
        chatDataRepository.saveChatSettings(chatId, settings)
}

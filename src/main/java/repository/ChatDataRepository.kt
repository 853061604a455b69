/*
 * Every member suspends, so callers need a coroutine; each per-chat value is addressed by the
 * chat's id string, and the message calls take the whole Message.
 */
package repository

import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_open_ai.client.ChatInfo
import com.cyridex.lib_open_ai.client.Message

/** Chats as stored on the device: their messages, names, models, settings, follow-ups and pins. */
interface ChatDataRepository {
    suspend fun saveMessage(message: Message)
    suspend fun updateMessage(message: Message)
    suspend fun appendBotAnswer(message: Message.BotAnswer)
    suspend fun deleteMessage(message: Message)
    suspend fun getMessages(chatId: String): List<Message>
    suspend fun getAllChatInfo(): List<ChatInfo>
    /**
     * getChatInfo may return null, while getChatSettings has no null result, so implementations
     * must supply settings even for a chat with none saved.
     */
    suspend fun getChatInfo(chatId: String): ChatInfo?
    suspend fun getChatCount(): Int
    suspend fun getPinnedMessages(): List<Message>
    suspend fun getPinnedMessagesCount(): Int
    suspend fun clearPinnedMessages()
    suspend fun saveChatName(chatId: String, name: String)
    suspend fun deleteAllChats()
    suspend fun deleteChat(chatId: String)
    suspend fun getChatModel(chatId: String): String?
    suspend fun getChatName(chatId: String): String?
    suspend fun saveChatModel(chatId: String, modelName: String)
    suspend fun getChatSettings(chatId: String): ChatSettings
    suspend fun saveChatSettings(chatId: String, settings: ChatSettings)
    /**
     * A question is saved with both its bot answer id and its chat id, but it is read back and
     * deleted per chat only.
     */
    suspend fun saveFollowUpQuestion(botAnswerId: String, chatId: String, questionText: String)
    suspend fun getFollowUpQuestions(chatId: String): List<String>
    suspend fun deleteFollowUpQuestions(chatId: String)
}

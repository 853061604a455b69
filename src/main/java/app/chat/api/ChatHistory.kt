/*
 * Holds per-chat request state: currentIndex, remainingTokens and requestCount are read as
 * properties and changed only through their setters, while the suspending methods save, delete and
 * list messages.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.Message

/** The messages sent with the next request, fitted to the model's token and message limits. */
interface ChatHistory {
    suspend fun clearAll()
    suspend fun checkRequestLimit(request: Message.UserRequest): Pair<Boolean, Int>
    val currentIndex: Int
    fun setCurrentIndex(index: Int)
    suspend fun getMessages(): List<Message>
    val remainingTokens: Int
    fun setRemainingTokens(tokens: Int)
    val requestCount: Int
    fun setRequestCount(count: Int)
    suspend fun saveBotAnswer(answer: Message.BotAnswer)
    suspend fun saveFileMessage(message: Message.FileMessage)
    suspend fun saveMessages(messages: List<Message>)
    suspend fun saveSystemRequest(request: Message.SystemRequest)
    suspend fun deleteMessage(message: Message)
}

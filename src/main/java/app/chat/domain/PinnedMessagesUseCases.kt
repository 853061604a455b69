/*
 * Two use case contracts for pinned messages; each invoke operator forwards to its named method,
 * so callers can call the object directly.
 */
package app.chat.domain

import com.cyridex.lib_open_ai.client.Message

/** The pinned messages, oldest first. */
interface GetPinnedMessagesUseCase {
    suspend fun getMessages(): List<Message>

    suspend operator fun invoke(): List<Message> = getMessages()
}

/** Unpins every pinned message. */
interface ClearPinnedMessagesUseCase {
    suspend fun clearChat()

    suspend operator fun invoke() = clearChat()
}

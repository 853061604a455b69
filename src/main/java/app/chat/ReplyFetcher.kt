/*
 * Suspends until the name stored for the chat id is read.
 */
package app.chat

/** Gives a chat's stored name. */
interface ReplyFetcher {
    suspend fun getChatName(chatId: String): String
}

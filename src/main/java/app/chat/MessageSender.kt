/*
 * One suspending call that stores a new name under the chat id.
 */
package app.chat

/** Stores a chat's new name. */
interface MessageSender {
    suspend fun renameChat(chatId: String, newName: String)
}

/*
 * Builds a file message from a chat id and a text id, or returns null.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.Message

/** Adds a saved text to a chat as a file message. */
interface FileMessageFactory {
    suspend fun createFileMessage(chatId: String, textId: String): Message.FileMessage?
}

/*
 * Declares suspend storage of texts addressed by string ids, with per-chat file messages, and text
 * payloads of user requests read back by request timestamp.
 */
package repository

import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.WebSource
import java.io.File

/** Texts of files, documents and web pages, kept as files under filesDir/text_files. */
interface TextFilesRepository {
    suspend fun deleteText(vararg textIds: String)
    suspend fun saveFilePayload(userRequest: Message.UserRequest)
    /**
     * webSource defaults to null, so callers saving a file or document may leave it out.
     */
    suspend fun saveText(
        fileName: String,
        text: String,
        source: Message.FileMessage.Source,
        timestamp: Long,
        tokensCount: Int,
        webSource: WebSource? = null,
    ): String
    /**
     * Returns the File itself, unlike saveText's String.
     */
    suspend fun saveSharedText(text: String): File
    suspend fun deleteAllForChat(chatId: String)
    suspend fun readText(textId: String): String
    suspend fun addTextFileToChat(chatId: String, textId: String): Message.FileMessage?
    suspend fun getAllFileMessagesInChat(chatId: String): List<Message.FileMessage>
    suspend fun getFilePayloadForUserRequest(requestTimestamp: Long): List<Message.UserRequest.Part.Text>
    suspend fun deleteAll()
}

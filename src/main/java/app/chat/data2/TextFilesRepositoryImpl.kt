/*
 * Stores text content as "<id>.txt" files in a private directory and keeps their metadata,
 * per-request payload links and optional web sources in three DAOs. A text is saved unattached
 * (empty chatId) and is later tied to a chat either through a user request's file payload or
 * directly via addTextFileToChat, which re-inserts its row with the chat id. Texts that have no
 * payload row are returned as standalone file messages of a chat. Deleting an id removes its
 * payload rows, its metadata row and its disk file, and the chat-wide and full wipes collect ids
 * first and then reuse that path.
 */
package app.chat.data2

import android.content.Context
import app.chat.data.FilePayloadDao
import app.chat.data.TextFileDao
import app.chat.data.WebSourceDao
import repository.TextFilesRepository
import app.database.mapper.entitiesToUserTexts
import app.database.mapper.entityToFileMessage
import app.database.mapper.entityToWebSource
import app.database.mapper.fileSourceToString
import app.database.mapper.userTextsToEntities
import app.database.mapper.webSourceToEntity
import app.storage.entity.TextFileEntity
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.WebSource
import java.io.File
import java.util.UUID

class TextFilesRepositoryImpl(
    context: Context,
    private val textFileDao: TextFileDao,
    private val filePayloadDao: FilePayloadDao,
    private val webSourceDao: WebSourceDao,
): TextFilesRepository {

    /**
     * Created when the repository is constructed, so later reads and writes can assume the
     * directory exists.
     */
    private val textsDirectory: File =
        File(context.filesDir, "text_files").apply {
            if (!exists()) {
                mkdirs()
            }
        }

    override suspend fun deleteText(vararg textIds: String) {
        textIds.forEach { textId ->
            // First delete related payloads
            filePayloadDao.deleteByTextId(textId)
            
            // Then delete from repository
            textFileDao.deleteByTextId(textId)
            
            val file = File(textsDirectory, "$textId.txt")
            // A missing file only makes delete return false, so ids without a disk file are still
            // cleaned from the DAOs.
            file.delete()
        }
    }

    override suspend fun saveFilePayload(userRequest: Message.UserRequest) {
        // Mark payload as belonging to the chat of the user request
        val payloadEntities = userRequest.filePayload.userTextsToEntities(userRequest.timestamp, userRequest.chatId)

        // Update chatId for corresponding files in repository
        val fileIdsInPayload = payloadEntities.map { it.textId }

        // Ids without a metadata row are skipped here by mapNotNull, yet their payload rows are
        // still inserted below.
        val filesToUpdate = fileIdsInPayload.mapNotNull { fileId ->
            textFileDao.getByTextId(fileId)
        }
        filesToUpdate.forEach { file ->
            textFileDao.insert(file.copy(chatId = userRequest.chatId))
        }

        filePayloadDao.insert(payloadEntities)
    }

    override suspend fun saveText(
        fileName: String,
        text: String,
        source: Message.FileMessage.Source,
        timestamp: Long,
        tokensCount: Int,
        webSource: WebSource?,
    ): String {
        // One random UUID names both the row and the file, so saving two texts with the same
        // fileName never collides.
        val id = UUID.randomUUID().toString()
        val file = File(textsDirectory, "$id.txt")
        file.bufferedWriter().use { writer ->
            writer.write(text)
        }
        // chatId stays empty until the text is attached through saveFilePayload or
        // addTextFileToChat.
        textFileDao.insert(TextFileEntity(
            textId = id,
            fileName = fileName,
            chatId = "",
            source = source.fileSourceToString(),
            timestamp = timestamp,
            tokens = tokensCount,
        ))
        
        // Save WebSource if present
        webSource?.let {
            // Keyed by the new text id, which is what getByBotAnswerId later matches on.
            val webSourceEntity = it.webSourceToEntity(id, chatId = "")
            webSourceDao.insert(webSourceEntity)
        }
        
        return id
    }

    override suspend fun saveSharedText(text: String): File {
        // The name is fixed, so each call overwrites the previous shared text and returns the same
        // path.
        val file = File(textsDirectory, "shared_text.txt")
        file.writer().buffered().use {
            it.write(text)
        }
        return file
    }

    override suspend fun deleteAllForChat(chatId: String) {
        // Delete texts referenced by the chat's file payloads first
        val fileIds = filePayloadDao.getFilesByChatId(chatId).map { it.textId }
        deleteText(*fileIds.toTypedArray())

        // Then delete the remaining texts of the chat
        val orphanedFiles = textFileDao.getByChatId(chatId)
        deleteText(*orphanedFiles.map { it.textId }.toTypedArray())
    }

    override suspend fun readText(textId: String): String {
        val file = File(textsDirectory, "$textId.txt")
        // Throws if the file is absent, for example after the text was deleted.
        return file.bufferedReader().use { reader ->
            reader.readText()
        }
    }

    override suspend fun addTextFileToChat(chatId: String, textId: String): Message.FileMessage? {
        // An unknown id returns null and changes nothing.
        val fileEntity = textFileDao.getByTextId(textId) ?: return null
        
        // Update the chatId for the file entity
        val updatedEntity = fileEntity.copy(chatId = chatId)
        textFileDao.insert(updatedEntity)

        // Find and update the corresponding WebSource
        val webSourceEntity = webSourceDao.getByBotAnswerId(textId).firstOrNull()?.let {
            val updatedWebSource = it.copy(chatId = chatId)
            webSourceDao.insert(updatedWebSource)
            updatedWebSource
        }

        val text = readText(textId)
        val webSource = webSourceEntity?.entityToWebSource()
        return updatedEntity.entityToFileMessage(text, webSource)
    }

    override suspend fun getAllFileMessagesInChat(chatId: String): List<Message.FileMessage> {
        // Texts referenced by a payload are left out so they are not listed twice: a chat with A
        // sent in a request and B added directly yields only B.
        val orphanedFiles = textFileDao.getByChatId(chatId)
            .filter { filePayloadDao.getFilesByTextId(it.textId).isEmpty() }
        
        return orphanedFiles.mapNotNull { fileEntity ->
            fileEntity.entityToFileMessage(
                text = readText(fileEntity.textId),
                source = webSourceDao.getByBotAnswerId(fileEntity.textId).firstOrNull()?.entityToWebSource()
            )
        }
    }

    override suspend fun getFilePayloadForUserRequest(requestTimestamp: Long): List<Message.UserRequest.Part.Text> {
        // Matches the request timestamp that saveFilePayload stored on each payload row.
        return filePayloadDao.getFilesByUserRequestTimestamp(requestTimestamp).entitiesToUserTexts()
    }

    override suspend fun deleteAll() {
        // Only texts with a metadata row are removed; shared_text.txt stays on disk.
        deleteText(*textFileDao.getAll().map { it.textId }.toTypedArray())
    }
}

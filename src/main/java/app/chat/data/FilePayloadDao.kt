/*
 * Room DAO for file_payload rows: a list is inserted at once, replacing rows with clashing keys,
 * and files are read by chat, by text id or by the owning request's timestamp, or deleted by text
 * id.
 */
package app.chat.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.storage.entity.FilePayloadEntity

@Dao
interface FilePayloadDao {
    @Insert(onConflict = 1)
    suspend fun insert(files: List<FilePayloadEntity>)

    /**
     * Deletes all of a text's files at once.
     */
    @Query("DELETE FROM file_payload WHERE :textId = textId")
    suspend fun deleteByTextId(textId: String)

    @Query("SELECT * FROM file_payload WHERE :chatId == chatId")
    suspend fun getFilesByChatId(chatId: String): List<FilePayloadEntity>

    @Query("SELECT * FROM file_payload WHERE :textId == textId")
    suspend fun getFilesByTextId(textId: String): List<FilePayloadEntity>

    @Query("SELECT * FROM file_payload WHERE :userRequestTimestamp == userRequestTimestamp")
    suspend fun getFilesByUserRequestTimestamp(userRequestTimestamp: Long): List<FilePayloadEntity>
}

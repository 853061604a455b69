/*
 * Room DAO over the text_file table: rows go in one at a time and are read or removed by chat id,
 * text id or timestamp. Each method suspends, so callers need a coroutine.
 */
package app.chat.data

import androidx.room.Insert
import androidx.room.Query
import androidx.room.Dao

import app.storage.entity.TextFileEntity

/**
 * For every insert here, a row whose key clashes with a stored one replaces it.
 */
@Dao
interface TextFileDao {
  // 1: replace existing rows on conflict
  @Insert(onConflict = 1)
  suspend fun insert(file: TextFileEntity)

  /**
   * Returns every stored text file across all chats, with no filter.
   */
  @Query("SELECT * FROM text_file")
  suspend fun getAll(): List<TextFileEntity>

  /**
   * Removes every row with this text id, while getByTextId below hands back only one of them; a
   * text id with no rows deletes nothing.
   */
  @Query("DELETE FROM text_file WHERE :textId = textId")
  suspend fun deleteByTextId(textId: String)

  /**
   * Deletes all rows with exactly this timestamp, so files that share it are removed together.
   */
  @Query("DELETE FROM text_file WHERE :timestamp = timestamp")
  suspend fun deleteByTimestamp(timestamp: Long)

  /**
   * A chat with no files gives an empty list, not null.
   */
  @Query("SELECT * FROM text_file WHERE :chatId == chatId")
  suspend fun getByChatId(chatId: String): List<TextFileEntity>

  /**
   * Resolves to a single entity. If several rows share the text id, only one of them comes back.
   */
  @Query("SELECT * FROM text_file WHERE :textId == textId")
  suspend fun getByTextId(textId: String): TextFileEntity?

  /**
   * Deletes every text file of one chat. A chat with no files deletes nothing.
   */
  @Query("DELETE FROM text_file WHERE :chatId = chatId")
  suspend fun deleteByChatId(chatId: String)
}

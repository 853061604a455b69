/*
 * Room DAO for image attachments, which are stored one at a time or in a batch, read by chat or by
 * request timestamp, and deleted by URI or all at once.
 */
package app.chat.data

import androidx.room.Insert
import androidx.room.Query
import androidx.room.Dao

import app.storage.entity.ImagePayloadEntity

/**
 * For every insert here, an entity whose key clashes with a stored row replaces that row.
 */
@Dao
interface ImagePayloadDao {
  // 1: replace existing rows on conflict
  @Insert(onConflict = 1)
  suspend fun insert(image: ImagePayloadEntity)

  // 1: replace existing rows on conflict
  @Insert(onConflict = 1)
  suspend fun insertAll(images: List<ImagePayloadEntity>)

  /**
   * Clears images for all chats and requests at once.
   */
  @Query("DELETE FROM image_payload")
  suspend fun deleteAll()

  /**
   * Finds all images attached to one user request, matched exactly on its timestamp. If two
   * requests share a timestamp, their images come back together.
   */
  @Query("SELECT * FROM image_payload WHERE :userRequestTimestamp == userRequestTimestamp")
  suspend fun getByUserRequestTimestamp(userRequestTimestamp: Long): List<ImagePayloadEntity>

  /**
   * Returns every image of the chat across all its requests, in no set order, or an empty list
   * when there are none.
   */
  @Query("SELECT * FROM image_payload WHERE :chatId == chatId")
  suspend fun getByChatId(chatId: String): List<ImagePayloadEntity>

  /**
   * Deletes every row with this URI, so duplicates of the same image are all removed.
   */
  @Query("DELETE FROM image_payload WHERE :imageUri = imageUri")
  suspend fun deleteByImageUri(imageUri: String)
}

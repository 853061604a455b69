/*
 * Room DAO for the user_image table, whose rows are looked up and deleted by local URI; inserts
 * overwrite on key conflict.
 */
package app.chat.data

import androidx.room.Insert
import androidx.room.Query
import androidx.room.Dao

import app.storage.entity.ImageUploadEntity

/**
 * A row here ties a local image URI to its remote copy, which may be absent.
 */
@Dao
interface UserImageDao {
  /**
   * Empties the whole table whatever the URI, unlike deleteByLocalUri, which clears the rows of
   * one URI.
   */
  @Query("DELETE FROM user_image")
  suspend fun deleteAll()

  // 1: replace existing rows on conflict
  @Insert(onConflict = 1)
  suspend fun insert(image: ImageUploadEntity)

  /**
   * Resolves to null when no row matches. If several rows share the URI, only the first is
   * returned.
   */
  @Query("SELECT * FROM user_image WHERE :localUri == localUri")
  suspend fun getByLocalUri(localUri: String): ImageUploadEntity?

  /**
   * Deletes every row with this local URI.
   */
  @Query("DELETE FROM user_image WHERE :localUri = localUri")
  suspend fun deleteByLocalUri(localUri: String)
}

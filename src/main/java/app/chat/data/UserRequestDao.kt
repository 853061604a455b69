/*
 * Room DAO for the user_requests table: requests are stored per chat, found by chat id or
 * timestamp, and pinned through the pinnedAt column. Chat id lists use DISTINCT, so each chat
 * appears once however many requests it holds.
 */
package app.chat.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.storage.entity.UserRequestEntity

/**
 * Room generates the implementation for this table. Each method suspends via its Continuation
 * parameter.
 */
@Dao
interface UserRequestDao {

    /**
     * A conflict strategy of 1 replaces the conflicting row, so reinserting a request with the
     * same key overwrites it.
     */
    @Insert(onConflict = 1)
    suspend fun insert(entity: UserRequestEntity)

    /**
     * Returns every request of the chat, or an empty list when it has none; with no ORDER BY, row
     * order is left to SQLite.
     */
    @Query("SELECT * FROM user_requests WHERE :chatId == chatId")
    suspend fun getChatById(chatId: String): List<UserRequestEntity>

    /**
     * Deletes all requests sharing this timestamp, across every chat.
     */
    @Query("DELETE FROM user_requests WHERE :timestamp = timestamp")
    suspend fun deleteByTimestamp(timestamp: Long)

    @Query("SELECT DISTINCT chatId FROM user_requests")
    suspend fun getDistinctChatIds(): List<String>

    /**
     * A pinnedAt of 0 means not pinned. Any positive value counts as pinned.
     */
    @Query("SELECT COUNT(*) FROM user_requests  WHERE pinnedAt > 0")
    suspend fun getPinnedCount(): Int

    /**
     * This clears the pin on every row in the table, not on a single request.
     */
    @Query("UPDATE user_requests SET pinnedAt = 0")
    suspend fun unpin()

    /**
     * This runs the same query as getDistinctChatIds.
     */
    @Query("SELECT DISTINCT chatId FROM user_requests")
    suspend fun getAllChatIds(): List<String>

    /**
     * Rows come back in no set order, since the query has no ORDER BY.
     */
    @Query("SELECT * FROM user_requests WHERE pinnedAt > 0")
    suspend fun loadPinned(): List<UserRequestEntity>

    /**
     * If several requests share a timestamp, only one is returned. When none matches, the result
     * is null.
     */
    @Query("SELECT * FROM user_requests WHERE :timestamp = timestamp")
    suspend fun loadByTimestamp(timestamp: Long): UserRequestEntity?

    @Query("DELETE FROM user_requests")
    suspend fun deleteAll()

    /**
     * Removes every request of one chat and leaves other chats untouched.
     */
    @Query("DELETE FROM user_requests WHERE :chatId = chatId")
    suspend fun deleteByChatId(chatId: String)
}

/*
 * Room DAO over bot_answers: answers are saved by upsert, looked up by remote id or chat, pinned
 * through pinnedAt, and deleted by timestamp, by chat or all at once.
 */
package app.chat.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import app.storage.entity.BotAnswerEntity

@Dao
interface BotAnswerDao {

    /**
     * Conflict strategy 1 replaces the existing row, so an insert with a clashing key overwrites
     * instead of failing.
     */
    @Insert(onConflict = 1)
    suspend fun upsert(botAnswer: BotAnswerEntity)

    /**
     * Resolves to null when no row matches; if several match, the first row the cursor returns
     * wins.
     */
    @Query("SELECT * FROM bot_answers WHERE :remoteId = remoteId")
    suspend fun getByRemoteId(remoteId: String): BotAnswerEntity?

    @Query("SELECT * FROM bot_answers WHERE :chatId == chatId")
    suspend fun getByChatId(chatId: String): List<BotAnswerEntity>

    /**
     * Every row with exactly this timestamp is deleted, so two answers that share a timestamp are
     * removed together.
     */
    @Query("DELETE FROM bot_answers WHERE :timestamp = timestamp")
    suspend fun deleteByTimestamp(timestamp: Long)

    /**
     * Same query as getDistinctChatIds; both return each chatId once.
     */
    @Query("SELECT DISTINCT chatId FROM bot_answers")
    suspend fun getChatIds(): List<String>

    /**
     * Rows count as pinned only while pinnedAt is above zero, so unpinAll resetting it to 0 clears
     * them all.
     */
    @Query("SELECT COUNT(*) FROM bot_answers  WHERE pinnedAt > 0")
    suspend fun countPinned(): Int

    /**
     * Has no WHERE clause, so every row is rewritten, including rows that were never pinned.
     */
    @Query("UPDATE bot_answers SET pinnedAt = 0")
    suspend fun unpinAll()

    @Query("SELECT DISTINCT chatId FROM bot_answers")
    suspend fun getDistinctChatIds(): List<String>

    /**
     * Pinned answers come back with no ORDER BY, so their order is whatever SQLite returns.
     */
    @Query("SELECT * FROM bot_answers WHERE pinnedAt > 0")
    suspend fun getPinnedAnswers(): List<BotAnswerEntity>

    /**
     * Removes answers only; follow-up, image and file rows live in their own tables and stay.
     */
    @Query("DELETE FROM bot_answers")
    suspend fun deleteAll()

    /**
     * Only removes answers; chat_details rows for the same chat are left to ChatDetailDao.
     */
    @Query("DELETE FROM bot_answers WHERE :chatId = chatId")
    suspend fun deleteByChatId(chatId: String)
}

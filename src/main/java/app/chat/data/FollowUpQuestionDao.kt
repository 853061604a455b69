/*
 * Room DAO for follow-up questions: each insert replaces a clashing row, and questions are read
 * per bot answer and deleted per chat or all together.
 */
package app.chat.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.storage.entity.FollowUpQuestionEntity

@Dao
interface FollowUpQuestionDao {
    @Insert(onConflict = 1)
    suspend fun insert(question: FollowUpQuestionEntity)

    @Query("DELETE FROM follow_up_questions WHERE :chatId = chatId")
    suspend fun deleteByChatId(chatId: String)

    @Query("DELETE FROM follow_up_questions")
    suspend fun deleteAll()

    /**
     * When no question matches, the result is an empty list.
     */
    @Query("SELECT * FROM follow_up_questions WHERE :botAnswerId == botAnswerId")
    suspend fun getByBotAnswerId(botAnswerId: String): List<FollowUpQuestionEntity>
}

/*
 * Room DAO storing web sources per bot answer and per chat; both inserts replace rows whose key
 * clashes.
 */
package app.chat.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.storage.entity.WebSourceEntity

/** A text file's web source is stored with the text id as its botAnswerId. */
@Dao
interface WebSourceDao {
    @Insert(onConflict = 1)
    suspend fun insert(source: WebSourceEntity)

    /**
     * Each source in the list replaces any row with the same key; an empty list writes nothing.
     */
    @Insert(onConflict = 1)
    suspend fun insertAll(sources: List<WebSourceEntity>)

    @Query("SELECT * FROM web_source WHERE :botAnswerId == botAnswerId")
    suspend fun getByBotAnswerId(botAnswerId: String): List<WebSourceEntity>

    @Query("DELETE FROM web_source")
    suspend fun deleteAll()

    @Query("DELETE FROM web_source WHERE :chatId = chatId")
    suspend fun deleteByChatId(chatId: String)
}

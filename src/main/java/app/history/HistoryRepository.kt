/*
 * Contract for loading the stored list of chat infos.
 */
package app.history

import com.cyridex.lib_open_ai.client.ChatInfo

interface HistoryRepository {
    suspend fun getChatInfos(): List<ChatInfo>
}

/*
 * Maps each history-tab action to a fixed event name and sends it through one private helper, so
 * every event leaves by the same track call.
 */
package analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

/** Analytics events of the history tab. */
class HistoryAnalyticsAdapter(private val analyticsManager: AnalyticsManager) {
    fun trackAllChatsDeleted() = log("history_all_chats_deleted")
    fun trackChatDeleted() = log("history_chat_deleted")
    fun trackNewChatClicked() = log("history_new_chat_tap")
    fun trackDeleteAllClicked() = log("history_delete_all_tap")
    fun trackItemMenuClicked() = log("history_item_menu_tap")
    fun trackMenuChoice(choice: String) = log("history_item_menu_choice", "choice" to choice)

    /**
     * Properties are added in argument order; for example, trackMenuChoice("delete") sends
     * history_item_menu_choice with choice set to delete.
     */
    private fun log(name: String, vararg properties: Pair<String, String>) =
        analyticsManager.track(AnalyticEvent(name).apply { properties.forEach { addProperty(it.first, it.second) } })
}

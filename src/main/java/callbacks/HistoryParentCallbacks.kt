/*
 * The history tab calls these so that its host navigates.
 */
package callbacks

/** Implemented by the screen that hosts the history tab: opening chats and the premium banner. */
interface HistoryParentCallbacks {
    fun openChat(chatId: String)
    fun openNewChat()
    fun openBanner()
}

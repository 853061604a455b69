/*
 * Tabs call these on the host; the chat input can open with voice input or with tools shown.
 */
package callbacks

/** The host's chat openers for its tabs. */
interface DashboardParentCallbacks {
    fun onChatSelected(chatId: String)
    fun onEmptyChatClicked()
    fun onChatInputClicked(withVoiceInput: Boolean, withToolsOpened: Boolean)
}

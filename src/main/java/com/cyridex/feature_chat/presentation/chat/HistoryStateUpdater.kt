package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.Message
import settings.SettingsAndModel

/**
 * State reducer that merges history, features, notices, and model info
 * into the chat state.
 *
 * Behavior:
 *   1. Builds modelInfo: ModelInfo(modelInfoProvider.title(), settingsAndModel.settings, settingsAndModel.model)
 *      and keeps it only if featureFlags.isEnabled() is true
 *   2. Combines all lists: history + features + notices + [modelInfo] (or emptyList)
 *   3. Determines isHistoryLoaded = !hasMoreHistory
 *   4. Determines initialScrollItemIndex: if message != null and a history item holds that message,
 *      its index in history; otherwise lastIndex(combinedList) if > -1, else null
 *   5. Calls copy() with title, items=combinedList, initialScrollItemIndex, isHistoryLoading=false,
 *      model, historyLoaded and settings
 *
 * @param state The original ChatState
 * @param settingsAndModel The chat settings and the GptModel
 * @param history The chat message items
 * @param features The models compare items
 * @param notices The notice items
 * @param hasMoreHistory Whether more history exists
 * @param message Pending message to find index of (nullable)
 * @param title Chat title (nullable)
 * @return A new ChatState with merged data
 */
internal class HistoryStateUpdater(
    private val viewModel: ChatViewModel,
    private val settingsAndModel: SettingsAndModel,
    private val history: List<ChatItem.ChatMessageItem>,
    private val features: List<ChatItem.ModelsCompareItem>,
    private val notices: List<ChatItem.Notice>,
    private val hasMoreHistory: Boolean,
    private val message: Message?,
    private val title: String?
) : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {
    override fun invoke(state: ChatViewModel.ChatState): ChatViewModel.ChatState {
        // The model info is built on every call but kept only when the flag is enabled; otherwise
        // it is null and left out of the list.
        val modelInfo = ChatItem.ModelInfo(
            viewModel.modelInfoProvider.title(),
            settingsAndModel.settings,
            settingsAndModel.model
        ).takeIf { viewModel.featureFlags.isEnabled() }

        // History is added first, so an index into history is the same index in the combined list.
        val combinedList = buildList<ChatItem> {
            addAll(history)
            addAll(features)
            addAll(notices)
            // The model info, when present, is always the last item.
            addAll(modelInfo?.let { listOf(it) } ?: emptyList())
        }

        return state.copy(
            items = combinedList,
            isHistoryLoading = false,
            isHistoryLoaded = !hasMoreHistory,
            model = settingsAndModel.model,
            settings = settingsAndModel.settings,
            initialScrollItemIndex = run {
                // The pending message is compared by equality, and the first matching history item
                // wins.
                if (message != null) {
                    val item = history.find { it.message == message }
                    if (item != null) {
                        // For example, a match at history index 1 scrolls to 1, even when features
                        // and notices follow it.
                        return@run history.indexOf(item)
                    }
                }
                // With 3 history items, 1 feature, no notices and model info, the list has 5 items
                // and this gives 4; an empty list gives -1, which becomes null.
                combinedList.lastIndex.takeIf { it > -1 }
            },
            title = title
        )
    }
}

/*
 * Backs a chat-history screen. On init it checks whether the dalteVel item should show and loads
 * the stored chats, newest first, on the IO dispatcher. User taps are sent out as one-off
 * HistoryAction events for navigation, dialogs and the item menu. Deleting and renaming both
 * reload the list afterwards, so the state follows storage. State changes only through updateState
 * copies, so each load replaces the whole item list.
 */
package com.cyridex.garnonex.presentation

import analytics.HistoryAnalyticsAdapter
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import chatmenu.ChatMenuItem
import com.cyridex.lib_open_ai.client.ChatInfo
import app.platform.DateFormatProvider
import history.DeleteAllChatsUseCase
import history.DeleteChatUseCase
import history.GetHistoryUseCase
import java.text.DateFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import premium.CheckPremiumBannerRequiredUseCase
import app.utils.ConsumableValue

class HistoryViewModel(
    private val analyticsAdapter: HistoryAnalyticsAdapter,
    dateFormatProvider: DateFormatProvider,
    private val getHistoryUseCase: GetHistoryUseCase,
    private val deleteChatUseCase: DeleteChatUseCase,
    private val deleteAllChatsUseCase: DeleteAllChatsUseCase,
    private val checkDalteVelRequiredUseCase: CheckPremiumBannerRequiredUseCase,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<HistoryViewModel.HistoryViewState, HistoryViewModel.HistoryAction>() {

    /**
     * Formats each chat's updated time as day.month.year with 24-hour hours and minutes.
     */
    private val dateFormat: DateFormat = dateFormatProvider.createDateFormat("dd.MM.yyyy HH:mm")

    override fun getInitialState() = HistoryViewState()

    override fun onInit() {
        super.onInit()

        // Both steps run in one coroutine, one after the other, so the dalteVel flag is in state
        // before the items arrive.
        viewModelScope.launch(dispatcherIo) {
            checkBanner()
            loadHistory()
        }
    }

    private suspend fun checkBanner() {
        val dalteVelVisible = checkDalteVelRequiredUseCase()

        updateState {
            copy(
                dalteVelVisible = dalteVelVisible,
                // Scroll to the top only when the banner has just appeared
                scrollTop = ConsumableValue(dalteVelVisible && !this.dalteVelVisible),
            )
        }
    }

    /**
     * Sorting descending by updated puts the most recently changed chat first. emptyResultVisible
     * starts false, so the empty view stays hidden until the first load finishes.
     */
    private suspend fun loadHistory() {
        val items = getHistoryUseCase()
            .sortedByDescending { it.updated }
            .map { it.toChatItem() }

        updateState {
            copy(
                items = items,
                emptyResultVisible = items.isEmpty(),
            )
        }
    }

    private fun ChatInfo.toChatItem() = HistoryItem.ChatItem(
        chatId = chatId,
        name = name,
        formattedDate = dateFormat.format(updated),
    )

    /**
     * The delete finishes before tracking and reloading, so the reload reads the data as it is
     * after the delete.
     */
    fun onDeleteAllConfirmed() {
        viewModelScope.launch(dispatcherIo) {
            deleteAllChatsUseCase()
            analyticsAdapter.trackAllChatsDeleted()
            loadHistory()
        }
    }

    fun onDeleteConfirmed(chatId: String) {
        viewModelScope.launch(dispatcherIo) {
            deleteChatUseCase(chatId)
            analyticsAdapter.trackChatDeleted()
            loadHistory()
        }
    }

    fun onItemClicked(chatItem: HistoryItem.ChatItem) {
        sendAction(HistoryAction.NavigateToChatAction(chatItem.chatId))
    }

    fun onNewChatClicked() {
        analyticsAdapter.trackNewChatClicked()
        // A null chatId is what sets this request apart from opening an existing item in
        // onItemClicked.
        sendAction(HistoryAction.NavigateToChatAction(null))
    }

    fun onDeleteAllClicked() {
        analyticsAdapter.trackDeleteAllClicked()
        sendAction(HistoryAction.ShowDeleteAllDialogAction)
    }

    fun onItemMenuClicked(chatItem: HistoryItem.ChatItem) {
        analyticsAdapter.trackItemMenuClicked()
        sendAction(HistoryAction.ShowItemMenuAction(chatItem.chatId))
    }

    fun onItemMenuChoice(chatId: String, choice: ChatMenuItem) {
        viewModelScope.launch(dispatcherIo) {
            analyticsAdapter.trackMenuChoice(choice.analyticsName)

            // The dialog action goes out 200 ms after the choice is tracked. Choices other than
            // RENAME and DELETE are tracked but start nothing.
            delay(200L)

            when (choice) {
                ChatMenuItem.RENAME -> {
                    sendAction(HistoryAction.ShowRenameDialogAction(chatId))
                }
                ChatMenuItem.DELETE -> {
                    sendAction(HistoryAction.ShowDeleteDialogAction(chatId))
                }

                else -> {}
            }
        }
    }

    /**
     * Only reloads the list; the rename itself is not done here.
     */
    fun onChatRenamed() {
        viewModelScope.launch(dispatcherIo) {
            loadHistory()
        }
    }

    /**
     * Events sent once through sendAction rather than kept in state, so the screen acts on each
     * one without it coming back with the next state.
     */
    sealed class HistoryAction : BaseViewModel.Action {

        data class ShowDeleteDialogAction(val chatId: String) : HistoryAction()
        data class ShowRenameDialogAction(val chatId: String) : HistoryAction()

        data class NavigateToChatAction(
            val chatId: String?,
        ) : HistoryAction()

        data class ShowItemMenuAction(
            val chatId: String,
        ) : HistoryAction()

        data object ShowDeleteAllDialogAction : HistoryAction()
    }

    /**
     * items is private, so the screen reads the list through visibleItems and hasItems. With 2
     * chats and dalteVelVisible true, visibleItems has 3 entries and hasItems is true; with no
     * chats, it has 1 entry and hasItems is false.
     */
    data class HistoryViewState(
        private val items: List<HistoryItem> = emptyList(),
        val dalteVelVisible: Boolean = false,
        val scrollTop: ConsumableValue<Boolean> = ConsumableValue(false),
        val emptyResultVisible: Boolean = false,
    ) : BaseViewModel.ViewState {

        /**
         * Computed when the instance is built, so each copy from updateState gets fresh values.
         */
        val hasItems: Boolean = items.isNotEmpty()

        // The premium banner, when shown, is placed before the chat items
        val visibleItems: List<HistoryItem> =
            if (dalteVelVisible) listOf(HistoryItem.DalteVelItem()) + items else items
    }
}

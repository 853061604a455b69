/*
 * Drives the pinned-messages screen by loading pinned messages on init, keeping user requests and
 * bot answers, and publishing them as view state. Taps send one-off actions to the screen, each
 * preceded by an analytics event. Unpinning all takes two steps: onUnpinAllClicked asks for an
 * alert, and only onUnpinAllConfirmed clears storage and empties the list.
 */
package com.cyridex.feature_pinned_messages.presentaion

import androidx.lifecycle.viewModelScope

import app.pinned.analytics.PinnedMessagesAnalyticsAdapter
import app.base.presentation.BaseViewModel
import app.markdown.MarkdownParser
import app.chat.domain.ClearPinnedMessagesUseCase
import app.chat.domain.GetPinnedMessagesUseCase

import com.cyridex.lib_open_ai.client.Message

import kotlinx.coroutines.launch

class PinnedMessagesViewModel(
    private val getPinnedMessagesUseCase: GetPinnedMessagesUseCase,
    private val clearPinnedMessagesUseCase: ClearPinnedMessagesUseCase,
    private val markdownParser: MarkdownParser,
    private val analyticsAdapter: PinnedMessagesAnalyticsAdapter,
) : BaseViewModel<PinnedMessagesViewModel.PinnedMessagesViewState, PinnedMessagesViewModel.PinnedMessagesAction>() {

    fun onBackToChatClicked(pinnedItem: PinnedMessageItem) {
        analyticsAdapter.trackPinnedMessageTap()
        // The action carries the underlying Message rather than the row, so the screen gets the
        // message it navigates back to.
        sendAction(PinnedMessagesAction.BackToChatAction(pinnedItem.message))
    }

    fun onUnpinAllClicked() {
        analyticsAdapter.trackUnpinAllTap()
        sendAction(PinnedMessagesAction.ShowUnpinAllAlertAction)
    }

    fun onUnpinAllConfirmed() {
        viewModelScope.launch {
            // The event is tracked before clearing, so it is sent even if the clear use case
            // throws. The list is then emptied locally instead of being reloaded.
            analyticsAdapter.trackUnpinAllDone()
            clearPinnedMessagesUseCase()
            updateState { copy(items = emptyList()) }
        }
    }

    override fun onInit() {
        super.onInit()
        viewModelScope.launch {
            val loadedItems = getPinnedMessagesUseCase()
                .mapNotNull { message -> message.toPinnedItem() }
            updateState { copy(items = loadedItems) }
        }
    }

    override fun getInitialState(): PinnedMessagesViewState = PinnedMessagesViewState()

    // Only user requests and bot answers are listed; other message kinds are skipped
    private fun Message.toPinnedItem() =
        when (val message = this) {
            is Message.BotAnswer ->
                PinnedMessageItem.PinnedBotMessageItem(
                message = message,
                spannedText = markdownParser.render(message.text).spannedText,
            )

            is Message.UserRequest -> PinnedMessageItem.PinnedUserMessageItem(message)
            is Message.SystemRequest,
            is Message.FileMessage,
            is Message.WebSourcesAnswer,
            is Message.OperationAnswer,
            is Message.AnalyticsAnswer,
            -> null
        }

    sealed class PinnedMessagesAction : Action {
        data object ShowUnpinAllAlertAction : PinnedMessagesAction()
        data class BackToChatAction(val message: Message) : PinnedMessagesAction()
    }

    data class PinnedMessagesViewState(
        val items: List<PinnedMessageItem> = emptyList(),
    ) : ViewState {
        /**
         * Both flags are computed when the state is built, and each copy builds a new instance, so
         * they stay in step with items.
         */
        val isEmpty: Boolean = items.isEmpty()
        val hasItems: Boolean = items.isNotEmpty()
    }
}

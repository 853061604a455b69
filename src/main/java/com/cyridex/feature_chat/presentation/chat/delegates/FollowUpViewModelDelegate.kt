/*
 * Adds follow-up question suggestions to the chat item list, working as a ChatState/ChatAction
 * delegate of the chat view model. When a bot answer needs a follow-up, onBotAnswerResolved starts
 * a flow on the IO dispatcher. That flow either adds questions to one ChatItem.FollowUpItem or
 * inserts that item after the answer, and it sets isLoading around the stream. getFollowUp instead
 * rebuilds the item from a ChatSnapshot. Whether buttons show comes from a stored consumed flag,
 * which the settings-button handler sets before hiding the buttons on the item already in the
 * list.
 */
package com.cyridex.feature_chat.presentation.chat.delegates

import analytics.AnalyticsAdapter
import android.net.Uri
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatAction
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_base.presentation.BaseViewModelDelegate
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_utils.coroutines.cancelJob
import followup.ChatSnapshot
import followup.CheckFollowUpChatButtonsConsumedUseCase
import followup.CheckFollowUpRequiredUseCase
import followup.GetFollowUpQuestionUseCase
import followup.SaveFollowUpChatButtonsConsumedUseCase
import followup.SaveFollowUpToggledUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import time.CurrentTimeProvider

/**
 * Each use case is called as a function. State is read through currentState and changed through
 * updateState, and when currentState or viewModelScope is null the methods that depend on them
 * stop without effect.
 */
class FollowUpViewModelDelegate(
    private val analyticsAdapter: AnalyticsAdapter,
    private val getFollowUpQuestionUseCase: GetFollowUpQuestionUseCase,
    private val saveFollowUpToggledUseCase: SaveFollowUpToggledUseCase,
    private val saveFollowUpChatButtonsConsumedUseCase: SaveFollowUpChatButtonsConsumedUseCase,
    private val checkFollowUpRequiredUseCase: CheckFollowUpRequiredUseCase,
    private val checkFollowUpChatButtonsConsumedUseCase: CheckFollowUpChatButtonsConsumedUseCase,
    private val currentTimeProvider: CurrentTimeProvider,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModelDelegate<ChatState, ChatAction>() {

    /**
     * Handle of the latest question-loading launch. Each load replaces it, and it stays null when
     * no scope was available.
     */
    private var loadingFollowUpQuestionsJob: Job? = null

    fun cancelLoadingFollowUpQuestions() {
        // The safe call makes this do nothing when no load has been launched.
        loadingFollowUpQuestionsJob?.cancelJob()
    }

    suspend fun getFollowUp(item: ChatSnapshot): List<ChatItem.FollowUpItem> {
        val date = currentTimeProvider()
        val questions = item.questions
        // Buttons are shown until the settings button stores the consumed flag.
        val showButtons = !checkFollowUpChatButtonsConsumedUseCase()
        val followUpItem = ChatItem.FollowUpItem(
            date = date,
            questions = questions,
            showButtons = showButtons,
        )

        // The item is built first but returned only when hasFollowUp holds. For example, a
        // snapshot ending in a user message yields an empty list.
        return if (hasFollowUp(item)) {
            listOf(followUpItem)
        } else {
            emptyList()
        }
    }

    /**
     * True only when the last message is a BotAnswer that the required check accepts and the
     * snapshot has at least one question. An empty message list or any other last message gives
     * false.
     */
    private suspend fun hasFollowUp(item: ChatSnapshot) =
        item.messages.lastOrNull()?.let {
            (it as? Message.BotAnswer)?.let {
                checkFollowUpRequiredUseCase(it) && item.questions.isNotEmpty()
            }
        } ?: false

    private fun loadFollowUpQuestions(
        botAnswer: Message.BotAnswer,
        followUpLoadedCallBack: () -> Unit,
    ) {
        loadingFollowUpQuestionsJob = viewModelScope?.launch(dispatcherIo) {
            val showButtons = !checkFollowUpChatButtonsConsumedUseCase()
            // With no state the launch ends here, so isLoading is left as it is and
            // followUpLoadedCallBack is never called.
            val chatType = currentState?.chatType ?: return@launch
            getFollowUpQuestionUseCase(botAnswer, chatType)
                .onStart { updateState { copy(isLoading = true) } }
                .onCompletion {
                    // onCompletion also runs when the flow fails or the job is cancelled, so
                    // loading is cleared and the callback fires in those cases too.
                    updateState { copy(isLoading = false) }
                    followUpLoadedCallBack()
                }
                .collect { followUpQuestion ->
                    updateState {
                        // Only the first FollowUpItem is grown, and each emitted question is
                        // appended to its question list.
                        val followupItem = items.filterIsInstance<ChatItem.FollowUpItem>().firstOrNull()
                        if (followupItem != null) {
                            var items = items
                            items.indexOf(followupItem)
                                .takeIf { index -> index != -1 }
                                ?.let { index ->
                                    items = items.toMutableList()
                                        .apply {
                                            // Inserting the copy after the old item and then
                                            // removing the old one leaves the copy at the old
                                            // position, so an item at index 2 stays at index 2.
                                            add(
                                                index + 1,
                                                followupItem.copy(questions = followupItem.questions + followUpQuestion),
                                            )
                                            removeAt(index)
                                        }
                                        .toList()
                                }
                            copy(items = items)
                        } else {
                            // For the first question of this answer, a new item holding that one
                            // question is created.
                            val followupItem =
                                ChatItem.FollowUpItem(
                                    date = currentTimeProvider(),
                                    questions = listOf(followUpQuestion),
                                    showButtons = showButtons,
                                )

                            var messages = items
                            messages = messages.toMutableList()
                                .apply {
                                    // Place the follow-up after the answer's own item, or after its interactive
                                    // message when the answer has no separate item in the list
                                    val index = indexOfFirst {
                                        when (it) {
                                            is ChatItem.BotAnswerItem -> it.id == botAnswer.id
                                            is ChatItem.MessageItem.InteractiveMessageItem -> {
                                                // A BotAnswerItem with the answer's id takes
                                                // precedence over the interactive message, so the
                                                // item follows the answer item wherever that appears
                                                // in the list.
                                                if (items.any { item -> item is ChatItem.BotAnswerItem && item.id == botAnswer.id }) {
                                                    false
                                                } else {
                                                    it.botAnswer.id == botAnswer.id
                                                }
                                            }

                                            else -> return@indexOfFirst false
                                        }
                                    }
                                    // When nothing matches, indexOfFirst gives -1 and the item
                                    // lands at index 0. With items [A, BotAnswerItem id 7, C] and
                                    // answer id 7, the index is 1 and the item goes to position 2.
                                    add(index + 1, followupItem)
                                }
                                .toList()

                            copy(items = messages)
                        }
                    }
                }
        }
    }

    suspend fun onBotAnswerResolved(followUpLoadedCallBack: () -> Unit) {
        val state = currentState ?: return
        // Only the last MessageItem is checked. If it is not interactive or has no bot answer, the
        // method returns without calling the callback.
        val botAnswer = state.items
            .filterIsInstance<ChatItem.MessageItem>()
            .lastOrNull()
                as? ChatItem.MessageItem.InteractiveMessageItem
            ?: return

        val message = botAnswer.botAnswer ?: return

        // When no follow-up is needed the callback runs at once; otherwise it runs from the load's
        // onCompletion.
        if (checkFollowUpRequiredUseCase(message)) {
            loadFollowUpQuestions(message, followUpLoadedCallBack)
        } else {
            followUpLoadedCallBack()
        }
    }

    fun onFollowUpQuestionClicked(
        question: String,
        position: Int,
        onTextEnteredInternal: suspend (String, String?, Uri?) -> Unit,
    ) {
        viewModelScope?.launch(dispatcherIo) {
            // The click position is tracked before the question is sent as if the user had typed
            // it, with both optional arguments null.
            analyticsAdapter.trackFollowUpQuestionClicked(position)
            onTextEnteredInternal(
                question,
                null,
                null,
            )
        }
    }

    suspend fun onFollowUpSettingsButtonClicked(showFollowUpButtons: Boolean) {
        analyticsAdapter.trackFollowUpToggled(showFollowUpButtons)
        // The toggle and the consumed flag are stored before the state update, so later
        // getFollowUp calls and new loads build items with showButtons false.
        saveFollowUpToggledUseCase(showFollowUpButtons)
        saveFollowUpChatButtonsConsumedUseCase()
        updateState {
            // Same in-place swap as in loadFollowUpQuestions: the first FollowUpItem is replaced
            // at its index by a copy with buttons hidden. With no such item the state is returned
            // unchanged.
            val followupItem = items.firstOrNull { it is ChatItem.FollowUpItem } as? ChatItem.FollowUpItem
            if (followupItem != null) {
                var items = items
                items.indexOf(followupItem)
                    .takeIf { index -> index != -1 }
                    ?.let { index ->
                        items = items.toMutableList()
                            .apply {
                                add(index + 1, followupItem.copy(showButtons = false))
                                removeAt(index)
                            }
                            .toList()
                    }
                copy(items = items)
            } else {
                this
            }
        }

        // The action is sent only after the flags are stored and the state is updated.
        sendAction(ChatAction.FollowUpSettingsChanged)
    }
}

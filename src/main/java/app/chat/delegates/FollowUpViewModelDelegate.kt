/*
 * Keeps a single follow-up item in the chat state, an entry holding suggested questions and a
 * buttons flag, in step with the bot's latest answer. History loading builds the item at once
 * through getFollowUp, while a resolved live answer starts a job that streams questions into it
 * one by one. The inherited currentState, reduce, dispatch and currentScope carry all state
 * access, and currentJob is the only state of its own. The other handlers turn a tapped question
 * into a user message and apply the buttons setting to the existing item.
 */
package app.chat.delegates

import app.analytics.ChatAnalyticsAdapter
import app.base.presentation.ViewModelDelegate
import app.chat.api.AnswerValidator
import app.chat.api.BotAnswerProcessor
import app.chat.api.FlagSetter
import app.chat.api.HistoryCleaner
import app.chat.api.LoadHistoryResult
import app.chat.api.UserLoggedInCheck
import time.CurrentTimeProvider
import app.utils.cancelSafely
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.FollowUpItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ModelsCompareItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_open_ai.client.Message.BotAnswer
import com.cyridex.lib_open_ai.client.Message.UserRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FollowUpViewModelDelegate(
    private val analyticsAdapter: ChatAnalyticsAdapter,
    private val getFollowUpQuestionUseCase: BotAnswerProcessor,
    private val saveFollowUpToggledUseCase: FlagSetter,
    private val saveFollowUpChatButtonsConsumedUseCase: HistoryCleaner,
    private val checkFollowUpRequiredUseCase: AnswerValidator,
    private val checkFollowUpChatButtonsConsumedUseCase: UserLoggedInCheck,
    private val currentTimeProvider: CurrentTimeProvider,
    private val dispatcherIo: CoroutineDispatcher,
) : ViewModelDelegate<ChatState, ChatEffect>() {
    /**
     * Set only by loadFollowUpQuestions, so cancelFollowUpJob reaches only the most recently
     * launched loading job.
     */
    private var currentJob: Job? = null

    fun cancelFollowUpJob() {
        currentJob?.cancelSafely()
    }

    /**
     * The item is stamped with the current time and returned as a one-element list only when
     * hasFollowUp agrees, otherwise the list is empty.
     */
    suspend fun getFollowUp(result: LoadHistoryResult): List<FollowUpItem> {
        val itemId = currentTimeProvider.currentTimeMillis()
        val questionsList = result.followUpQuestions
        // Buttons are shown exactly when isUserLoggedIn() returns false.
        val showFollowUpButtons = !checkFollowUpChatButtonsConsumedUseCase.isUserLoggedIn()

        val followUpItem = FollowUpItem(
            timestamp = itemId,
            questions = questionsList,
            showButtons = showFollowUpButtons,
        )

        return if (hasFollowUp(result)) listOf(followUpItem) else emptyList()
    }

    suspend fun hasFollowUp(result: LoadHistoryResult): Boolean {
        // Empty history or a last message that is not a BotAnswer yields false before the
        // validator is consulted.
        val lastMessage = result.messages.lastOrNull() as? BotAnswer ?: return false
        if (!checkFollowUpRequiredUseCase.validateAnswer(lastMessage)) return false

        return result.followUpQuestions.isNotEmpty()
    }

    fun loadFollowUpQuestions(
        answer: BotAnswer,
        onLoaded: () -> Unit,
    ) {
        // Runs on the IO dispatcher; without a scope nothing launches and currentJob becomes null.
        currentJob = currentScope()?.launch(context = dispatcherIo) {
            val showButtons = !checkFollowUpChatButtonsConsumedUseCase.isUserLoggedIn()
            // With no state or chat mode the job ends here, so the loading flag is never touched
            // and onLoaded is never called.
            val currentMode = currentState()?.chatMode
                ?: return@launch

            getFollowUpQuestionUseCase.processBotAnswer(answer, currentMode)
                .onStart {
                    reduce { copy(isFollowUpLoading = true) }
                }
                .onCompletion { cause ->
                    reduce { copy(isFollowUpLoading = false) }
                    // onCompletion also runs on failure and cancellation, so onLoaded fires here
                    // only on normal completion; failures call it from catch below, and
                    // cancellation calls it from neither.
                    if (cause == null) onLoaded()
                }
                .catch {
                    reduce { copy(isFollowUpLoading = false) }
                    onLoaded()
                }
                .collect { question ->
                    reduce { val state = this
                        // Each emitted question is appended to the first follow-up item, or starts
                        // a new one when none exists yet.
                        val currentFollowUpItem = state.messages.filterIsInstance<FollowUpItem>().firstOrNull()
                        if (currentFollowUpItem != null) {
                            // Update existing item by replacing it
                            val index = state.messages.indexOf(currentFollowUpItem)
                            // Adding the copy after the old item and then removing the old one
                            // replaces it in place; for [A, F, B] with index 1 this gives [A, F,
                            // F', B] and then [A, F', B].
                            val updatedItems = if (index != -1) {
                                val newList = state.messages.toMutableList()
                                newList.add(
                                    index + 1,
                                    currentFollowUpItem.copy(questions = currentFollowUpItem.questions + question),
                                )
                                newList.removeAt(index)
                                newList.toList()
                            } else {
                                state.messages
                            }
                            state.copy(messages = updatedItems)
                        } else {
                            val newFollowUpItem = FollowUpItem(
                                timestamp = currentTimeProvider.currentTimeMillis(),
                                questions = listOf(question),
                                showButtons = showButtons,
                            )
                            val updatedItems = state.messages.toMutableList()
                            // A comparison item for the answer takes precedence over its plain message item
                            val answerItemIndex = updatedItems.indexOfFirst { item ->
                                when (item) {
                                    is ModelsCompareItem -> item.botAnswerId == answer.id
                                    is BotMessageItem ->
                                        item.botAnswer.id == answer.id &&
                                            !state.messages.any { it is ModelsCompareItem && it.botAnswerId == answer.id }

                                    else -> false
                                }
                            }
                            updatedItems.add(answerItemIndex + 1, newFollowUpItem)
                            state.copy(messages = updatedItems.toList())
                        }
                    }
                }
        }
    }

    suspend fun onBotAnswerResolved(followUpLoadedCallBack: () -> Unit) {
        // Only the last message item counts; if it is not a bot message the method returns without
        // calling followUpLoadedCallBack.
        val botAnswer = currentState()?.messages?.filterIsInstance<ChatItem.ChatMessageItem>()?.lastOrNull()
            ?.let { it as? ChatItem.ChatMessageItem.BotMessageItem }
            ?.botAnswer
            ?: return
        if (checkFollowUpRequiredUseCase.validateAnswer(botAnswer)) {
            loadFollowUpQuestions(botAnswer, followUpLoadedCallBack)
        } else {
            followUpLoadedCallBack()
        }
    }

    fun onFollowUpQuestionClicked(
        question: String,
        index: Int,
        onTextEnteredInternal: suspend (String, String?, List<UserRequest.Part>) -> Unit,
    ) {
        // This job is not stored in currentJob, so cancelFollowUpJob does not stop it; the
        // question is sent with null as the second argument and no parts.
        currentScope()?.launch(context = dispatcherIo) {
            analyticsAdapter.onFollowUpQuestionsTap(index)
            onTextEnteredInternal(question, null, emptyList())
        }
    }

    /**
     * Analytics, the flag write and cleanHistory run first. The buttons of the existing follow-up
     * item are then hidden whatever value is passed.
     */
    suspend fun onFollowUpSettingsButtonClicked(showFollowUpButton: Boolean) {
        analyticsAdapter.onFollowUpQuestionsResult(showFollowUpButton)
        saveFollowUpToggledUseCase.setFlag(showFollowUpButton)
        saveFollowUpChatButtonsConsumedUseCase.cleanHistory()

        reduce { val state = this
            // With no follow-up item the state is left unchanged, but CloseFollowUpSettings is
            // still dispatched.
            val currentFollowUpItem = state.messages.filterIsInstance<FollowUpItem>().firstOrNull() ?: return@reduce state
            val index = state.messages.indexOf(currentFollowUpItem)
            val updatedItems = if (index != -1) {
                val newList = state.messages.toMutableList()
                newList.add(
                    index + 1,
                    currentFollowUpItem.copy(showButtons = false),
                )
                newList.removeAt(index)
                newList.toList()
            } else {
                state.messages
            }
            state.copy(messages = updatedItems)
        }
        dispatch(ChatEffect.CloseFollowUpSettings)
    }
}

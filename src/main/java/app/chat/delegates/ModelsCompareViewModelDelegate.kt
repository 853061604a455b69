/*
 * Adds and updates model-comparison items in the chat state, and handles taps on them.
 * getModelsToCompare builds an item from loaded history, while onAnswerCompleted and
 * onBotAnswerResolved place one directly after the matching bot message.
 * onModelsCompareSettingsButtonClicked saves the toggle and hides the buttons on the first compare
 * item. onModelsCompareItemClicked may first show a paywall, then switches the model and resends
 * the original user request. All state reads and writes go through currentState(), reduce and
 * dispatch from ViewModelDelegate.
 */
package app.chat.delegates

import app.analytics.ChatAnalyticsAdapter
import app.base.presentation.ViewModelDelegate
import app.chat.api.CacheCleaner
import app.chat.api.LoadHistoryResult
import app.chat.api.OnboardingCheck
import app.chat.api.SubscriptionCheck
import app.chat.api.ToggleSaver
import subscription.CheckHasSubscriptionUseCase
import time.CurrentTimeProvider
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ModelsCompareViewModelDelegate(
    private val analyticsAdapter: ChatAnalyticsAdapter,
    private val saveModelsCompareToggledUseCase: ToggleSaver,
    private val saveModelsCompareButtonsConsumedUseCase: CacheCleaner,
    private val checkModelsCompareEnabledUseCase: OnboardingCheck,
    private val checkModelsCompareButtonsConsumedUseCase: SubscriptionCheck,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val currentTimeProvider: CurrentTimeProvider,
    private val dispatcherIo: CoroutineDispatcher,
) : ViewModelDelegate<ChatViewModel.ChatState, ChatViewModel.ChatEffect>() {

    /**
     * Lists every GptModel except the current one and DEEP_SEEK_R1, so there are two fewer entries
     * when the current model is something else. If the current model is DEEP_SEEK_R1, only one is
     * removed. With no state, the list is empty.
     */
    val availableModelsToCompare: List<GptModel>
        get() {
            return currentState()?.let {
                GptModel.entries - it.model - GptModel.DEEP_SEEK_R1
            } ?: emptyList()
        }

    /**
     * Builds the models compare item for the last user request and bot answer of the loaded history,
     * if the models compare feature is enabled.
     */
    suspend fun getModelsToCompare(loadHistoryResult: LoadHistoryResult): List<ChatItem.ModelsCompareItem> {
        // The last user request and the last bot answer are looked up independently, so they need
        // not be adjacent in history. If either is missing, no item is built.
        val userMessage = loadHistoryResult.messages
            .filterIsInstance<Message.UserRequest>()
            .lastOrNull() ?: return emptyList()

        val botMessage = loadHistoryResult.messages
            .filterIsInstance<Message.BotAnswer>()
            .lastOrNull() ?: return emptyList()

        // The onboarding check runs only after both messages are found, so empty histories never
        // call it.
        if (!checkModelsCompareEnabledUseCase.isOnboardingDone()) return emptyList()

        return listOf(
            ChatItem.ModelsCompareItem(
                timestamp = currentTimeProvider(),
                userRequestTimestamp = userMessage.timestamp,
                botAnswerId = botMessage.id,
                models = availableModelsToCompare,
                showButtons = !this.checkModelsCompareButtonsConsumedUseCase.isSubscribed(),
            ),
        )
    }

    suspend fun onAnswerCompleted() {
        // Proceeds only when the very last chat item is a bot message, not a compare item or a
        // user message.
        val lastBotMessage =
            currentState()?.messages?.lastOrNull() as? ChatItem.ChatMessageItem.BotMessageItem ?: return
        val lastUserMessage = currentState()?.messages
            ?.filterIsInstance<ChatItem.ChatMessageItem.UserMessageItem>()
            ?.lastOrNull() ?: return
        onBotAnswerResolved(lastUserMessage.userRequest, lastBotMessage.botAnswer.id)
    }

    suspend fun onBotAnswerResolved(
        userRequest: Message.UserRequest,
        botAnswerId: String,
    ) {
        if (!checkModelsCompareEnabledUseCase.isOnboardingDone()) return
        // No compare item is offered while DEEP_SEEK_R1 is the current model.
        if (currentState()?.model == GptModel.DEEP_SEEK_R1) return

        val userMessageItem = ChatItem.ModelsCompareItem(
            timestamp = currentTimeProvider(),
            userRequestTimestamp = userRequest.timestamp,
            botAnswerId = botAnswerId,
            models = availableModelsToCompare,
            showButtons = !checkModelsCompareButtonsConsumedUseCase.isSubscribed())
        reduce { val state = this
            // Drops any existing compare item for this bot answer, so repeated calls replace it
            // instead of adding a duplicate.
            val items = state.messages.filterNot { it is ChatItem.ModelsCompareItem && it.botAnswerId == botAnswerId }.toMutableList()
            val index = items.indexOfFirst { it is ChatItem.ChatMessageItem.BotMessageItem && it.botAnswer.id == botAnswerId }
            // Inserts the new item immediately after the bot message whose answer id matches.
            items.add(index + 1, userMessageItem)
            state.copy(messages = items.toList())
        }
    }

    /**
     * Update the state when user taps on Models Compare settings button
     */
    suspend fun onModelsCompareSettingsButtonClicked(show: Boolean) {
        // Analytics, the saved toggle and the cache clear all happen before the state is changed.
        analyticsAdapter.onCompareModelsResult(show)
        saveModelsCompareToggledUseCase.toggle(show)
        saveModelsCompareButtonsConsumedUseCase.clearCache()

        reduce { val state = this
            val newItems = state.messages.toMutableList()
            // Only the first ModelsCompareItem in the list is changed. If there is none, the state
            // is returned unchanged.
            val itemToModify = state.messages.firstOrNull { it is ChatItem.ModelsCompareItem } as? ChatItem.ModelsCompareItem ?: return@reduce state
            val index = newItems.indexOf(itemToModify)
            if (index == -1) return@reduce state
            // The copy goes in at index + 1 before the original is removed at index, so the copy
            // ends up in the original's position.
            newItems.add(index + 1, itemToModify.copy(showButtons = false))
            newItems.removeAt(index)
            state.copy(messages = newItems.toList())
        }
        // Refresh is dispatched after the reduce has finished.
        dispatch(ChatViewModel.ChatEffect.Refresh)
    }

    /**
     * Opens purchase dialog if required.
     * If purchase is already completed - sends the user request to the selected model.
     */
    fun onModelsCompareItemClicked(
        gptModel: GptModel,
        userMessageTimestamp: Long,
        setModel: suspend (GptModel) -> Unit,
        onTextEnteredInternal: suspend (String, fileInfo: String?, List<Message.UserRequest.Part>) -> Unit,
    ) {
        // Nothing runs when currentScope() is null. Otherwise the work runs on the IO dispatcher.
        currentScope()?.launch(dispatcherIo) {
            analyticsAdapter.onCompareModelsTap(modelName = gptModel.analyticsName)

            // The paywall appears only for a Pro model when the subscription check returns false.
            // Every other case goes straight to proceedWithModel.
            if (gptModel.isPro && !checkHasSubscriptionUseCase()) {
                dispatch(
                    ChatViewModel.ChatEffect.ShowPaywall(
                        HtmlType.MODELS_COMPARE,
                        Placement.MODELS_COMPARE,
                        false,
                    ) { isPurchased ->
                        if (isPurchased) {
                            // Runs from the paywall callback and continues only when a purchase
                            // was reported.
                            proceedWithModel(
                                gptModel,
                                userMessageTimestamp,
                                setModel,
                                onTextEnteredInternal,
                            )
                        }
                    },
                )
            } else {
                proceedWithModel(gptModel, userMessageTimestamp, setModel, onTextEnteredInternal)
            }
        }
    }

    private suspend fun proceedWithModel(
        gptModel: GptModel,
        userMessageTimestamp: Long,
        setModel: suspend (GptModel) -> Unit,
        onTextEnteredInternal: suspend (String, fileInfo: String?, List<Message.UserRequest.Part>) -> Unit,
    ) {
        // The model is set first and awaited. If no user item matches the timestamp, the model
        // stays changed but nothing is resent.
        setModel(gptModel)
        val messageItem = currentState()?.messages
            ?.firstOrNull { item ->
                item is ChatItem.ChatMessageItem.UserMessageItem &&
                    item.timestamp == userMessageTimestamp
            } as? ChatItem.ChatMessageItem.UserMessageItem ?: return
        val text = messageItem.userRequest.text
        val payload = messageItem.userRequest.payload
        // Resends the original text and payload, with no file info.
        onTextEnteredInternal(text, null, payload)
    }
}

/*
 * Builds, places and handles the chat items that offer other GPT models for the latest request and
 * answer. getModelsToCompare builds such an item from the history, while onBotAnswerResolved and
 * reprocessLastRequest insert one into the current state right after the matching interactive
 * answer. A click on a model may first send the user to the subscription screen, then calls
 * setModel and resends the stored request text. Turning the setting on or off saves the choice,
 * marks the buttons consumed and hides them in the first compare item. Every state read copes with
 * a missing state by returning early or using an empty model list.
 */
package com.cyridex.feature_chat.presentation.chat.delegates

import android.net.Uri
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.lib_base.presentation.BaseViewModelDelegate
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import analytics.AnalyticsAdapter
import domain.ChatHistory
import domain.CheckModelsCompareButtonsConsumedUseCase
import domain.CheckModelsCompareEnabledUseCase
import domain.SaveModelsCompareButtonsConsumedUseCase
import domain.SaveModelsCompareToggledUseCase
import subscription.CheckHasSubscriptionUseCase
import time.CurrentTimeProvider

class ModelsCompareViewModelDelegate(
    private val analyticsAdapter: AnalyticsAdapter,
    private val saveModelsCompareToggledUseCase: SaveModelsCompareToggledUseCase,
    private val saveModelsCompareButtonsConsumedUseCase: SaveModelsCompareButtonsConsumedUseCase,
    private val checkModelsCompareEnabledUseCase: CheckModelsCompareEnabledUseCase,
    private val checkModelsCompareButtonsConsumedUseCase: CheckModelsCompareButtonsConsumedUseCase,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val currentTimeProvider: CurrentTimeProvider,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModelDelegate<ChatState, ChatViewModel.ChatAction>() {
    
    suspend fun getModelsToCompare(history: ChatHistory): List<ChatItem.ModelsCompareItem> {
        // Both a last user request and a last bot answer must exist, otherwise the result is empty
        // and the enabled check is never run.
        val userRequest = history.messages
            .lastOrNull { it is Message.UserRequest } as Message.UserRequest? ?: return emptyList()
        val botAnswer = history.messages
            .lastOrNull { it is Message.BotAnswer } as Message.BotAnswer? ?: return emptyList()
        
        if (!checkModelsCompareEnabledUseCase()) {
            return emptyList()
        }
        
        return listOf(
            ChatItem.ModelsCompareItem(
                timestamp = currentTimeProvider(),
                userRequestTimestamp = userRequest.timestamp,
                botAnswerId = botAnswer.id,
                models = getCompareGptModels(),
                buttonsVisible = !checkModelsCompareButtonsConsumedUseCase(),
            ),
        )
    }
    
    fun onModelsCompareItemClicked(
        gptModel: GptModel,
        timestamp: Long,
        setModel: suspend (GptModel) -> Unit,
        onTextEnteredInternal: suspend (userRequestText: String, otpData: String?, imageUri: Uri) -> Unit,
    ) {
        // If scope() is null nothing runs, not even the analytics event; otherwise the work runs
        // on the IO dispatcher.
        scope()?.launch(dispatcherIo) {
            analyticsAdapter.trackModelsCompareItemClicked(gptModel.analyticsName)
            
            // A premium model without a subscription opens the subscription flow, and the callback
            // goes on with the model only if a subscription came back.
            if (gptModel.isPremium && !checkHasSubscriptionUseCase()) {
                sendAction(
                    ChatViewModel.ChatAction.NavigateToSubscriptionAction(
                        sourceId = HtmlType.MODELS_COMPARE,
                        placement = Placement.MODELS_COMPARE,
                        false,
                    ) { hasSubscription ->
                        if (hasSubscription) {
                            proceedWithModel(gptModel, timestamp, setModel, onTextEnteredInternal)
                        }
                    },
                )
                // Returning here keeps proceedWithModel from also running straight away, before
                // the subscription result arrives.
                return@launch
            }
            
            proceedWithModel(gptModel, timestamp, setModel, onTextEnteredInternal)
        }
    }
    
    suspend fun reprocessLastRequest() {
        // Runs only when the very last item is interactive; its bot answer id is paired with the
        // user request of the last answer item, which can be a different item.
        val modelsCompareItem = (currentState()?.items
            ?.lastOrNull()
            as? ChatItem.MessageItem.InteractiveMessageItem) ?: return
        
        val lastAnswer = currentState()?.items
            ?.filterIsInstance<ChatItem.MessageItem.AnswerItem>()
            ?.lastOrNull() ?: return
        
        onBotAnswerResolved(
            lastAnswer.userRequest,
            modelsCompareItem.botAnswer.id,
        )
    }
    
    suspend fun onBotAnswerResolved(
        userRequest: Message.UserRequest,
        botAnswerId: String,
    ) {
        if (!checkModelsCompareEnabledUseCase()) {
            return
        }
        
        // Add models_compare as an item after the corresponding AI answer (insert at position = index + 1)
        val item = ChatItem.ModelsCompareItem(
            timestamp = currentTimeProvider(),
            userRequestTimestamp = userRequest.timestamp,
            botAnswerId = botAnswerId,
            models = getCompareGptModels(),
            buttonsVisible = !checkModelsCompareButtonsConsumedUseCase(),
        )
        updateState { state ->
            val items = state.items.filterNot { it is ChatItem.ModelsCompareItem && it.botAnswerId == botAnswerId }
            // Example: [A, I(x), B] with botAnswerId x gives index 1, so the item goes in at 2:
            // [A, I(x), C, B]. With no match the index is -1 and the item goes in at position 0.
            val index = items.indexOfFirst { it is ChatItem.MessageItem.InteractiveMessageItem && it.botAnswer.id == botAnswerId }
            val updated = items.toMutableList()
                .also { it.add(index + 1, item) }
                .toList()
            state.copy(items = updated)
        }
    }
    
    suspend fun onModelsCompareSettingsButtonClicked(on: Boolean) {
        analyticsAdapter.trackModelsCompareToggled(on)
        saveModelsCompareToggledUseCase(on)
        saveModelsCompareButtonsConsumedUseCase()
        
        // Hide buttons in the first models_compare item
        updateState { oldState ->
            val existing = oldState.items.firstOrNull { it is ChatItem.ModelsCompareItem } as? ChatItem.ModelsCompareItem
                ?: return@updateState oldState
            var items = oldState.items
            val index = items.indexOf(existing).takeIf { it != -1 }
            if (index != null) {
                // Adding the copy after the original and then removing the original swaps it in
                // place, e.g. [X, M, Y] becomes [X, M, M', Y], then [X, M', Y].
                items = items.toMutableList()
                    .also { it.add(index + 1, existing.copy(buttonsVisible = false)) }
                    .also { it.removeAt(index) }
                    .toList()
            }
            oldState.copy(items = items)
        }
        
        // Sent only after the state holding the hidden buttons has been updated.
        sendAction(ChatViewModel.ChatAction.ModelsCompareToggledAction)
    }
    
    private suspend fun proceedWithModel(
        gptModel: GptModel,
        requestTimestamp: Long,
        setModel: suspend (GptModel) -> Unit,
        onTextEnteredInternal: suspend (userRequestText: String, otpData: String?, imageUri: Uri) -> Unit,
    ) {
        // The model is set before the lookup, so it stays changed even when no answer item matches
        // and nothing is resent.
        setModel(gptModel)
        // The click timestamp must equal an answer item's own timestamp; the first match wins.
        val answerItem = currentState()?.items
            ?.firstOrNull { it is ChatItem.MessageItem.AnswerItem && it.timestamp == requestTimestamp }
            ?.let { it as ChatItem.MessageItem.AnswerItem }
            ?: return
        // The resent request carries its original text and image, with otpData always null.
        onTextEnteredInternal(answerItem.userRequest.text, null, answerItem.userRequest.imageUri)
    }
    
    private fun getCompareGptModels(): List<GptModel> {
        // All known models minus the unavailable ones, plus the additional ones appended at the
        // end; e.g. entries [A, B, C], unavailable {B}, additional [D] gives [A, C, D].
        return currentState()?.let { GptModel.entries - it.unavailableModels.keys + it.additionalModels } ?: emptyList()
    }
}

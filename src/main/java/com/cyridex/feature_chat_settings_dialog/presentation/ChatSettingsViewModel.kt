/*
 * Holds the state of a chat settings dialog (response length, response tone and chosen model),
 * seeded from navigation arguments in the SavedStateHandle. Clicks either replace the immutable
 * view state through updateState or emit one-shot actions (save, open subscription, show why a
 * model is blocked) through sendAction. Model clicks run on the IO dispatcher and pass through
 * three gates in order: unavailability, then pro status, then subscription. onInit fetches
 * subscription status on its own, and the view state rebuilds its list items from the selected
 * values on every copy.
 */
package com.cyridex.feature_chat_settings_dialog.presentation

import subscription.CheckHasSubscriptionUseCase
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import utils.zipArrayToMap
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_chat_settings.model.ResponseLength
import com.cyridex.lib_chat_settings.model.ResponseTone
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.ModelUnavailabilityReason
import chatsettings.ChatSettingItem
import chatsettings.GptModelItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import deepseek.DeepSeekUserConsentProvider

class ChatSettingsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val deepSeekUserConsentProvider: DeepSeekUserConsentProvider,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<ChatSettingsViewModel.ChatSettingsViewState, ChatSettingsViewModel.ChatSettingsViewAction>() {

    /**
     * isFreeUser starts false, so pro labels stay hidden until the check in onInit completes and
     * flips it.
     */
    override fun getInitialState(): ChatSettingsViewState {
        val args = ChatSettingsFragmentArgs.fromSavedStateHandle(savedStateHandle)

        return ChatSettingsViewState(
            selectedSettings = args.chatSettings,
            selectedModel = args.gptModel,
            unavailableModels = buildUnavailableModels(args),
            hiddenModels = args.hiddenModels?.toSet().orEmpty(),
            isFreeUser = false,
        )
    }

    /**
     * If either the keys or the values array is missing, the result is an empty map, so a lone
     * keys array marks nothing unavailable.
     */
    private fun buildUnavailableModels(args: ChatSettingsFragmentArgs): Map<GptModel, ModelUnavailabilityReason> {
        return args.unavailableModelsKeys
            ?.zipArrayToMap(args.unavailableModelsValues ?: return emptyMap())
            ?: emptyMap()
    }

    fun onItemClick(item: ChatSettingItem) {
        updateState {
            // Settings that are neither a length nor a tone return the same state, so the click
            // changes nothing.
            when (val setting = item.chatSetting) {
                is ResponseLength -> copy(selectedSettings = selectedSettings.copy(responseLength = setting))
                is ResponseTone -> copy(selectedSettings = selectedSettings.copy(responseTone = setting))
                else -> this
            }
        }
    }

    fun onModelItemClick(item: GptModelItem) {
        viewModelScope.launch(dispatcherIo) {
            val selectedModel = item.gptModel
            // Unavailability is checked before pro status, so an unavailable pro model shows its
            // reason instead of the subscription prompt.
            val unavailabilityReason = state.value.unavailableModels[selectedModel]

            if (unavailabilityReason != null) {
                showUnavailabilityReason(selectedModel, unavailabilityReason)
                return@launch
            }

            if (!selectedModel.isPro) {
                setModel(selectedModel)
                return@launch
            }

            // Only pro models reach this check. Without a subscription, the model is not set and
            // the user is sent to the subscription screen.
            if (!checkHasSubscriptionUseCase()) {
                navigateToSubscription(selectedModel)
            } else {
                setModel(selectedModel)
            }
        }
    }

    fun onSaveClick() {
        sendAction(
            ChatSettingsViewAction.SaveAction(
                state.value.selectedSettings,
                state.value.selectedModel,
            )
        )
    }

    /**
     * Unchecked events are ignored, so deselecting a model never clears the current selection.
     */
    fun onModelSelected(isChecked: Boolean, selectedModel: GptModel) {
        if (isChecked) {
            setModel(selectedModel)
        }
    }

    fun setModel(model: GptModel) {
        viewModelScope.launch(dispatcherIo) {
            // DeepSeek can only be selected once the user has given consent
            if (model == GptModel.DEEP_SEEK_R1 && !deepSeekUserConsentProvider.checkConsent()) {
                return@launch
            }

            // Both model paths pass through here, so the consent gate applies to each of them.
            // Without consent, the previous model stays selected and nothing is reported.
            updateState { copy(selectedModel = model) }
        }
    }

    fun navigateToSubscription(model: GptModel) {
        // Only these three models have a subscription screen. Any other model returns with no
        // action, so a click on it silently does nothing.
        val (htmlType, placement) = when (model) {
            GptModel.GPT4o, GptModel.DEEP_SEEK_R1 -> {
                HtmlType.GPT_SWITCH to Placement.GPT_SWITCH
            }
            GptModel.CLAUDE_SONNET -> {
                HtmlType.SONNET_SWITCH to Placement.SONNET_SWITCH
            }
            else -> return
        }

        sendAction(
            ChatSettingsViewAction.NavigateToSubscriptionAction(
                model,
                htmlType,
                placement
            )
        )
    }

    fun showUnavailabilityReason(
        model: GptModel,
        reason: ModelUnavailabilityReason,
    ) {
        sendAction(ChatSettingsViewAction.ShowUnavailabilityReasonAction(model, reason))
    }

    override fun onInit() {
        super.onInit()

        // Each emission of the resulting state recomputes showProLabel on every model item.
        viewModelScope.launch(dispatcherIo) {
            val hasSubscription = checkHasSubscriptionUseCase()
            updateState { copy(isFreeUser = !hasSubscription) }
        }
    }

    /**
     * One-shot events for the UI, kept separate from the persistent view state.
     */
    sealed class ChatSettingsViewAction : BaseViewModel.Action {
        data class SaveAction(
            val chatSettings: ChatSettings,
            val selectedModel: GptModel,
        ) : ChatSettingsViewAction()

        data class NavigateToSubscriptionAction(
            val gptModel: GptModel,
            val htmlType: HtmlType,
            val placement: Placement,
        ) : ChatSettingsViewAction()

        data class ShowUnavailabilityReasonAction(
            val gptModel: GptModel,
            val modelUnavailabilityReason: ModelUnavailabilityReason,
        ) : ChatSettingsViewAction()
    }

    data class ChatSettingsViewState(
        val selectedSettings: ChatSettings,
        val selectedModel: GptModel,
        val unavailableModels: Map<GptModel, ModelUnavailabilityReason> = emptyMap(),
        val hiddenModels: Set<GptModel>,
        val isFreeUser: Boolean = false,
    ) : BaseViewModel.ViewState {

        /**
         * Computed in the constructor, so every copy() rebuilds these items. Exactly one entry is
         * selected: the one equal to selectedSettings.responseLength.
         */
        val lengthItems: List<ChatSettingItem> = ResponseLength.entries.map {
            ChatSettingItem(
                chatSetting = it,
                selected = it == selectedSettings.responseLength,
            )
        }

        val toneItems: List<ChatSettingItem> = ResponseTone.entries.map {
            ChatSettingItem(
                chatSetting = it,
                selected = it == selectedSettings.responseTone,
            )
        }

        /**
         * Hidden models are removed while enum order is kept. For example, hiding CLAUDE_SONNET
         * drops its row, and a pro model shows the label only while isFreeUser is true.
         */
        val modelItems: List<GptModelItem> = (GptModel.entries - hiddenModels).map {
            GptModelItem(
                gptModel = it,
                selected = it == selectedModel,
                showProLabel = it.isPro && isFreeUser,
                modelUnavailabilityReason = unavailableModels[it],
            )
        }
    }
}

/*
 * Backs a screen listing every feature. At creation it loads the feature items on the IO
 * dispatcher into the view state, then turns each tap into a one-shot navigation action sent
 * through the base class's sendAction. A standard item opens either prompt chat or, for the
 * photo-summary prompt, photo capture. A pro item is routed by its feature flag: after a short
 * delay, a subscription check either sends the feature's navigation action directly or sends a
 * subscription action that carries that navigation as its success callback. The photo path runs in
 * stages: onPhotoForRecognitionTaken leads to text recognition, and onInputTextRecognized formats
 * the prompt with the recognized text before opening the summary chat.
 */
package com.cyridex.feature_dashboard.presentation

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.chat.api.PromptFormatter
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.lib_prompts.model.CustomAction
import com.cyridex.lib_prompts.model.Prompt
import dashboard.analytics.DashboardAnalyticsAdapter
import dashboard.analytics.FeatureSource
import subscription.CheckHasSubscriptionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import features.FeatureFlag
import kotlinx.coroutines.Job

/**
 * Every coroutine this class starts runs on dispatcherIo inside viewModelScope, so pending delays
 * and checks are cancelled when the view model is cleared.
 */
class AllFeaturesViewModel(
    private val allFeaturesProvider: AllFeaturesProvider,
    private val getPromptQueryUseCase: PromptFormatter,
    private val analyticsAdapter: DashboardAnalyticsAdapter,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<AllFeaturesViewModel.AllFeaturesViewState, AllFeaturesViewModel.AllFeaturesAction>() {
    override fun getInitialState(): AllFeaturesViewState = AllFeaturesViewState()

    /**
     * Loading starts at construction, so the state keeps its empty feature list until
     * getAllFeatures returns; the result then replaces the list wholesale.
     */
    init {
        viewModelScope.launch(dispatcherIo) {
            val features = allFeaturesProvider.getAllFeatures()
            updateState {
                copy(
                    features = features
                )
            }
        }
    }

    private suspend fun onGetSummaryByPhotoTextRecognized(prompt: Prompt, text: String) {
        // The recognized text is passed as the only format argument; if formatting yields null the
        // function returns without sending anything, so the user stays on the current screen.
        val promptText = getPromptQueryUseCase.formatPrompt(prompt, arrayOf(text)) ?: return

        sendAction(AllFeaturesAction.NavigateToSummaryByPhotoChatAction(promptText))
    }

    /**
     * A null prompt still launches the coroutine, but nothing inside it runs, so no navigation
     * follows.
     */
    fun onInputTextRecognized(text: String, prompt: Prompt?) {
        viewModelScope.launch(dispatcherIo) {
            prompt?.let {
                onGetSummaryByPhotoTextRecognized(prompt, text)
            }
        }
    }

    /**
     * Returns the Job so the caller can wait for or cancel the navigation; this path waits 500 ms,
     * whereas the photo path waits DELAY_TIME (200 ms).
     */
    fun onTextUploaded(textId: String): Job =
        viewModelScope.launch(dispatcherIo) {
            delay(500)
            sendAction(AllFeaturesAction.NavigateToFileChatAction(textId))
        }

    /**
     * The prompt, which may be null, is forwarded unchanged in the text recognition action.
     */
    fun onPhotoForRecognitionTaken(uri: Uri, prompt: Prompt?) {
        viewModelScope.launch(dispatcherIo) {
            delay(DELAY_TIME)
            sendAction(AllFeaturesAction.NavigateToTextRecognitionAction(uri, prompt))
        }
    }

    private fun navigateToTakePhotoForRecognition(prompt: Prompt) {
        sendAction(AllFeaturesAction.NavigateToTakePhotoForRecognitionAction(prompt))
    }

    fun onItemClicked(item: FeatureItem) {
        // The tap is tracked before dispatch. That includes pro items whose flag
        // onFeatureFlagSelected ignores, so analytics can record taps that lead nowhere.
        analyticsAdapter.trackFeatureMainScreenTap(FeatureSource.SEE_ALL_FEATURES, item.id)

        when (item) {
            is FeatureItem.StandardFeatureItem -> onPromptClicked(item.prompt)
            is FeatureItem.ProFeatureItem -> onFeatureFlagSelected(item.premiumFeatureItem.featureFlag)
        }
    }

    private fun onPromptClicked(prompt: Prompt) {
        // Only the MAKE_SUMMARY_BY_PHOTO prompt id goes to photo capture; every other prompt opens
        // prompt chat directly.
        if (prompt.id == CustomAction.MAKE_SUMMARY_BY_PHOTO.promptId) {
            navigateToTakePhotoForRecognition(prompt)
        } else {
            sendAction(AllFeaturesAction.NavigateToPromptChatAction(prompt))
        }
    }

    /**
     * Six flags are handled here; any other flag reaches the else branch and sends no action.
     */
    fun onFeatureFlagSelected(featureFlag: FeatureFlag) {
        when (featureFlag) {
            FeatureFlag.IMAGE_PRO_SETTINGS -> {
                onProImageSettingsClicked()
            }

            FeatureFlag.IMAGE_UPLOAD -> {
                onImageUploadClicked()
            }

            FeatureFlag.WEB_SEARCH -> {
                onWebSearchClicked()
            }

            FeatureFlag.URL_MASTER -> {
                onSyroRioClicked()
            }

            FeatureFlag.YOUTUBE_SUMMARY -> {
                onLanlaVexClicked()
            }

            FeatureFlag.DOC_MASTER -> {
                onTalmeNexClicked()
            }

            else -> {}
        }
    }

    /**
     * All six pro handlers share this shape: wait 200 ms, then pass their matching HtmlType and
     * Placement pair to the subscription gate along with their own navigation action.
     */
    private fun onLanlaVexClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(200)

            runSubscriptionDependentTask(
                htmlType = HtmlType.YOUTUBE_SUMMARY,
                placement = Placement.YOUTUBE_SUMMARY
            ) {
                sendAction(AllFeaturesAction.NavigateToYoutubeUploadAction)
            }
        }
    }

    private fun onSyroRioClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(200)

            runSubscriptionDependentTask(
                htmlType = HtmlType.URL_MASTER,
                placement = Placement.URL_MASTER
            ) {
                sendAction(AllFeaturesAction.NavigateToSyroRioAction)
            }
        }
    }

    private fun onTalmeNexClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(200)

            runSubscriptionDependentTask(
                htmlType = HtmlType.DOC_MASTER,
                placement = Placement.DOC_MASTER
            ) {
                sendAction(AllFeaturesAction.NavigateToTalmeNexAction)
            }
        }
    }

    private fun onProImageSettingsClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(200)

            runSubscriptionDependentTask(
                htmlType = HtmlType.PRO_IMAGE_SETTINGS,
                placement = Placement.PRO_IMAGE_SETTINGS
            ) {
                sendAction(AllFeaturesAction.NavigateToProImageChatAction)
            }
        }
    }

    private fun onImageUploadClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(200)

            runSubscriptionDependentTask(
                htmlType = HtmlType.IMAGE_UPLOAD,
                placement = Placement.IMAGE_UPLOAD
            ) {
                sendAction(AllFeaturesAction.NavigateToImageUploadAction)
            }
        }
    }

    private fun onWebSearchClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(200)

            runSubscriptionDependentTask(
                htmlType = HtmlType.WEB_SEARCH,
                placement = Placement.WEB_SEARCH
            ) {
                sendAction(AllFeaturesAction.NavigateToWebSearchChatAction)
            }
        }
    }

    // Runs the task right away for subscribers, otherwise opens the subscription screen with the task as its success callback.
    private suspend fun runSubscriptionDependentTask(
        htmlType: HtmlType,
        placement: Placement,
        task: () -> Unit,
    ) {
        // The subscription is queried on every tap rather than cached, so a purchase made while
        // the screen is open counts on the next tap.
        if (checkHasSubscriptionUseCase()) {
            task()
        } else {
            // The task is carried inside the action as onSuccess, so the navigation runs only if
            // the handler of this action invokes it.
            sendAction(
                AllFeaturesAction.NavigateToSubscriptionAction(
                    htmlType = htmlType,
                    placement = placement,
                    onSuccess = task
                )
            )
        }
    }

    /**
     * Runs onSuccess only when isSubscribed is true; a false result simply does nothing.
     */
    fun onSubscriptionChecked(
        isSubscribed: Boolean,
        onSuccess: () -> Unit,
    ) {
        if (isSubscribed) {
            onSuccess()
        }
    }

    /**
     * The list is empty by default, which is what the screen holds before the init load finishes.
     */
    data class AllFeaturesViewState(
        val features: List<FeatureItem> = emptyList(),
    ) : BaseViewModel.ViewState

    /**
     * Every action is a one-shot navigation event; object cases carry no data, and data classes
     * carry what the destination needs.
     */
    sealed class AllFeaturesAction : BaseViewModel.Action {
        data class NavigateToFileChatAction(val textId: String) : AllFeaturesAction()

        data class NavigateToPromptChatAction(val prompt: Prompt) : AllFeaturesAction()

        data class NavigateToTakePhotoForRecognitionAction(
            val photoPrompt: Prompt,
        ) : AllFeaturesAction()

        data class NavigateToTextRecognitionAction(
            val imageUri: Uri,
            val photoPrompt: Prompt? = null,
        ) : AllFeaturesAction()

        data class NavigateToSummaryByPhotoChatAction(
            val text: String,
        ) : AllFeaturesAction()

        /**
         * The default empty onSuccess means a subscription action created without a callback leads
         * to no navigation after success.
         */
        data class NavigateToSubscriptionAction(
            val htmlType: HtmlType,
            val placement: Placement,
            val onSuccess: () -> Unit = {},
        ) : AllFeaturesAction()

        data object NavigateToYoutubeUploadAction : AllFeaturesAction()
        data object NavigateToSyroRioAction : AllFeaturesAction()
        data object NavigateToTalmeNexAction : AllFeaturesAction()
        data object NavigateToWebSearchChatAction : AllFeaturesAction()
        data object NavigateToProImageChatAction : AllFeaturesAction()
        data object NavigateToImageUploadAction : AllFeaturesAction()
    }

    companion object {
        /**
         * Used only by onPhotoForRecognitionTaken; the pro handlers use a literal 200 ms of the
         * same value, and onTextUploaded uses 500 ms.
         */
        private const val DELAY_TIME = 200L
    }
}

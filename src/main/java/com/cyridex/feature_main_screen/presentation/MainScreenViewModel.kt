/*
 * Runs the main screen: each user or system event either replaces the immutable
 * MainScreenViewState through updateState or emits a one-off MainScreenAction through sendAction.
 * Most feature entry points wait on dispatcherIo and then go through runSubscriptionDependentTask,
 * which runs the navigation at once for subscribers and otherwise sends a subscription action that
 * carries that same navigation as onSuccess. Construction records that the main screen was
 * reached. onInit then starts three independent coroutines: deep-link handling, a
 * what's-new-or-survey check, and a counter collector that feeds numberBradeNex. onScreenStarted
 * fills in badge and menu banner visibility from config and subscription state.
 */
package com.cyridex.feature_main_screen.presentation

import analytics.MainScreenAnalyticsAdapter
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.lib_prompts.model.Prompt
import config.ConfigAdapter
import counter.FreeMessagesNumber
import deepseek.DeepSeekUserConsentProvider
import features.FeatureFlag
import app.async.CounterController as BradeNexInteractor
import app.async.AsyncBooleanSource as IsFeatureFlagFetchedUseCase
import imagegeneration.GetImageGenerationTryPromptUseCase
import androidx.annotation.StringRes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mainscreen.HandleDeepLinkUseCase
import mainscreen.SaveMainScreenReachedUseCase
import tabs.MainTab as FeatureItem
import app.chat.api.PromptFormatter as GetPromptQueryUseCase
import subscription.CheckHasSubscriptionUseCase
import survey.CheckSurveyDialogRequiredUseCase
import app.whatsnew.domain.usecase.CheckWhatsNewRequiredUseCase

/**
 * Wait in milliseconds before most coroutine-launched navigations; onOpenEmptyChat and
 * onTextUploaded use 500 ms instead.
 */
private const val INJECTED_DELAY_BEFORE_SWITCH = 200L // ms

/**
 * Every coroutine here is launched in viewModelScope on dispatcherIo, so sendAction and
 * updateState are called from that dispatcher, and pending delays are cancelled together with the
 * scope.
 */
class MainScreenViewModel(
    private val configAdapter: ConfigAdapter,
    private val analyticsAdapter: MainScreenAnalyticsAdapter,
    private val saveMainScreenReachedUseCase: SaveMainScreenReachedUseCase,
    private val getPromptQueryUseCase: GetPromptQueryUseCase,
    private val bradeNexInteractor: BradeNexInteractor,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val getImageGenerationTryPromptUseCase: GetImageGenerationTryPromptUseCase,
    private val checkWhatsNewRequiredUseCase: CheckWhatsNewRequiredUseCase,
    private val checkSurveyDialogRequiredUseCase: CheckSurveyDialogRequiredUseCase,
    private val checkBradeNexBadgeRequired: IsFeatureFlagFetchedUseCase,
    private val handleDeepLinkUseCase: HandleDeepLinkUseCase,
    private val deepSeekUserConsentProvider: DeepSeekUserConsentProvider,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<MainScreenViewModel.MainScreenViewState, MainScreenViewModel.MainScreenAction>() {
    /**
     * All defaults: DASHBOARD selected, badge and menu banner hidden, and a FreeMessagesNumber
     * built with its default arguments.
     */
    override fun getInitialState() = MainScreenViewState()

    /**
     * Fire-and-forget: construction does not wait for the reached flag to be saved.
     */
    init {
        viewModelScope.launch(dispatcherIo) {
            saveMainScreenReachedUseCase()
        }
    }

    /**
     * Analytics is tracked before the state change, and no action is sent; the tab switch is a
     * pure state update.
     */
    fun onDestinationClicked(destination: FeatureItem) {
        analyticsAdapter.trackDestinationClicked(destination.analyticsName)
        updateState { copy(currentScreen = destination) }
    }

    /**
     * Consent is read inside the task, so when the task runs later as the subscription action's
     * onSuccess, it reflects consent at that moment, not at the click.
     */
    fun onDeepSeekClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)

            runSubscriptionDependentTask(
                htmlType = HtmlType.GPT_SWITCH,
                placement = Placement.GPT_SWITCH,
            ) {
                sendAction(
                    MainScreenAction.NavigateToEmptyChatAction(
                        withToolsOpened = true,
                        withDeepSeek = deepSeekUserConsentProvider.checkConsent(),
                    ),
                )
            }
        }
    }

    fun onTalmeNexClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)

            runSubscriptionDependentTask(
                htmlType = HtmlType.DOC_MASTER,
                placement = Placement.DOC_MASTER,
            ) {
                sendAction(
                    MainScreenAction.NavigateToTalmeNexAction,
                )
            }
        }
    }

    /**
     * Maps each feature flag to its click handler; flags not listed do nothing. Most targets
     * launch their own coroutine, so this returns before any navigation happens.
     */
    fun onControllableFeatureClicked(controllableFeature: FeatureFlag) {
        when (controllableFeature) {
            FeatureFlag.DOC_MASTER -> {
                onTalmeNexClicked()
            }

            FeatureFlag.YOUTUBE_SUMMARY -> {
                onLanlaVexClicked()
            }

            FeatureFlag.URL_MASTER -> {
                onSyroRioClicked()
            }

            FeatureFlag.IMAGE_GENERATION -> {
                onImageGenerationTryClicked()
            }

            FeatureFlag.WEB_SEARCH -> {
                onWebSearchClicked()
            }

            FeatureFlag.IMAGE_PRO_SETTINGS -> {
                onProImageSettingsClicked()
            }

            FeatureFlag.IMAGE_UPLOAD -> {
                onImageUploadClicked()
            }

            FeatureFlag.DEEP_SEEK -> {
                onDeepSeekClicked()
            }

            else -> {
                /* No action */
            }
        }
    }

    /**
     * Reads the counter flow's current value without waiting. Example: with count 3 and the
     * tutorial enabled, the tutorial opens; with count 0, or with the tutorial disabled, the
     * subscription screen opens with CREATION_LIMITS and BADGE.
     */
    fun onBradeNexBadgeClicked() {
        analyticsAdapter.trackBradeNexBadgeClicked()

        return when {
            bradeNexInteractor.getCountFlow().value > 0 && configAdapter.isBradeNexTutorialEnabled() -> {
                sendAction(MainScreenAction.NavigateToBradeNexCounterTutorialAction)
            }

            else -> {
                sendAction(
                    MainScreenAction.NavigateToSubscriptionAction(
                        htmlType = HtmlType.CREATION_LIMITS,
                        placement = Placement.BADGE,
                    ),
                )
            }
        }
    }

    /**
     * A false flag is ignored. A true flag leads to the same subscription destination as the badge
     * fallback, but without the badge analytics event.
     */
    fun onCreationLimitsRequested(isRequested: Boolean) {
        if (!isRequested) return

        sendAction(
            MainScreenAction.NavigateToSubscriptionAction(
                htmlType = HtmlType.CREATION_LIMITS,
                placement = Placement.BADGE,
            ),
        )
    }

    fun onTakePhotoForRecognitionClicked(
        photoPrompt: Prompt,
    ) {
        sendAction(
            MainScreenAction.NavigateToTakePhotoForRecognitionAction(
                photoPrompt = photoPrompt,
            ),
        )
    }

    /**
     * There is no subscription check here. A null try prompt ends the coroutine silently;
     * otherwise the prompt takes the same path as a tapped prompt.
     */
    fun onImageGenerationTryClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)
            val prompt = getImageGenerationTryPromptUseCase.getTryPrompt() ?: return@launch

            onPromptChatClicked(prompt)
        }
    }

    fun onImageUploadClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)

            runSubscriptionDependentTask(
                htmlType = HtmlType.IMAGE_UPLOAD,
                placement = Placement.IMAGE_UPLOAD,
            ) {
                sendAction(
                    MainScreenAction.NavigateToImageUploadAction,
                )
            }
        }
    }

    /**
     * Both branches send from the IO coroutine, so the action is always delivered after this call
     * returns.
     */
    fun onTextSent(
        text: String,
        photoPrompt: Prompt?,
    ) {
        viewModelScope.launch(dispatcherIo) {
            // A photo prompt means the text came from photo recognition and is wrapped into
            // that prompt's query. The plain query chat is sent only when there is no photo
            // prompt.
            photoPrompt?.let {
                // If formatting yields null, nothing is sent at all: neither the summary chat nor
                // a plain query chat.
                onGetSummaryByPhotoTextRecognized(
                    prompt = it,
                    text = text,
                )
                return@launch
            }

            sendAction(
                MainScreenAction.NavigateToQueryChatAction(
                    query = text,
                ),
            )
        }
    }

    /**
     * Uses a fixed 500 ms wait. withDeepSeek keeps its default of false on this path, unlike in
     * onDeepSeekClicked.
     */
    fun onOpenEmptyChat(
        withVoiceInput: Boolean = false,
        withToolsOpened: Boolean = false,
    ) {
        viewModelScope.launch(dispatcherIo) {
            delay(500L)

            sendAction(
                MainScreenAction.NavigateToEmptyChatAction(
                    withVoiceInput = withVoiceInput,
                    withToolsOpened = withToolsOpened,
                ),
            )
        }
    }

    fun onHistoryChatClicked(chatId: String) {
        sendAction(
            MainScreenAction.NavigateToHistoryChatAction(
                chatId = chatId,
            ),
        )
    }

    /**
     * Sent synchronously with no subscription check; onImageGenerationTryClicked also ends here.
     */
    fun onPromptChatClicked(prompt: Prompt) {
        sendAction(
            MainScreenAction.NavigateToPromptChatAction(
                prompt = prompt,
            ),
        )
    }

    fun onQueryChatClicked(query: String) {
        sendAction(
            MainScreenAction.NavigateToQueryChatAction(
                query = query,
            ),
        )
    }

    /**
     * Also reached from a TextRecognition deep link. Both callers send no prompt.
     */
    fun onTakePhotoClicked() {
        sendAction(
            MainScreenAction.NavigateToTakePhotoForRecognitionAction(),
        )
    }

    /**
     * The optional prompt is forwarded unchanged next to the captured image URI.
     */
    fun onPhotoForRecognitionTaken(
        uri: Uri,
        photoPrompt: Prompt?,
    ) {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)

            sendAction(
                MainScreenAction.NavigateToTextRecognitionAction(
                    imageUri = uri,
                    photoPrompt = photoPrompt,
                ),
            )
        }
    }

    /**
     * Always opens the subscription screen with PREMIUM_BANNER, whether or not the user already
     * subscribes.
     */
    fun onDalteVelClicked() {
        analyticsAdapter.trackDalteVelClicked()

        sendAction(
            MainScreenAction.NavigateToSubscriptionAction(
                htmlType = HtmlType.PREMIUM_BANNER,
                placement = Placement.PREMIUM_BANNER,
            ),
        )
    }

    fun onProImageSettingsClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)

            runSubscriptionDependentTask(
                htmlType = HtmlType.PRO_IMAGE_SETTINGS,
                placement = Placement.PRO_IMAGE_SETTINGS,
            ) {
                sendAction(
                    MainScreenAction.NavigateToProImageChatAction,
                )
            }
        }
    }

    /**
     * fetchFlag is always called first. Example: with the new design, the badge is hidden whatever
     * the flag returns, and the banner shows only when the subscription check fails. With the old
     * design, the badge follows the flag, the banner stays false, and the subscription check is
     * skipped. Both fields are written in one update.
     */
    fun onScreenStarted() {
        viewModelScope.launch(dispatcherIo) {
            val isNewDesign = configAdapter.isNewDesign()
            val isBradeNexBadgeVisible = checkBradeNexBadgeRequired.fetchFlag() && !isNewDesign
            val isMenuBannerVisible = if (isNewDesign) !checkHasSubscriptionUseCase() else false

            updateState {
                copy(
                    isBradeNexBadgeVisible = isBradeNexBadgeVisible,
                    isMenuBannerVisible = isMenuBannerVisible,
                )
            }
        }
    }

    /**
     * This is the same action that onInit may send when the survey dialog is required.
     */
    fun onSurveyClicked() = sendAction(MainScreenAction.NavigateToSurveyAction)

    fun onSettingsClicked() {
        sendAction(MainScreenAction.NavigateToSettingsAction)
    }

    fun onAllFeaturesClicked() {
        sendAction(MainScreenAction.NavigateToAllFeaturesAction)
    }

    /**
     * The coroutine is launched even when isSubscribed is false; it then ends without running
     * onSuccess. When true, onSuccess runs on dispatcherIo.
     */
    fun checkSubscriptionAndRun(
        isSubscribed: Boolean,
        onSuccess: suspend () -> Unit,
    ) {
        viewModelScope.launch(dispatcherIo) {
            if (isSubscribed) {
                onSuccess()
            }
        }
    }

    /**
     * The expression body returns the launched Job, so a caller can cancel the 500 ms wait before
     * the file chat action is sent.
     */
    fun onTextUploaded(textId: String) = viewModelScope.launch(dispatcherIo) {
        delay(500L)

        sendAction(
            MainScreenAction.NavigateToFileChatAction(
                textId = textId,
            ),
        )
    }

    /**
     * Subscription-gated like the other feature switches: URL_MASTER is used both as the paywall
     * type and as the placement.
     */
    fun onSyroRioClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)

            runSubscriptionDependentTask(
                htmlType = HtmlType.URL_MASTER,
                placement = Placement.URL_MASTER,
            ) {
                sendAction(
                    MainScreenAction.NavigateToSyroRioAction,
                )
            }
        }
    }

    /**
     * Subscription-gated; the web search chat action is sent only through
     * runSubscriptionDependentTask.
     */
    fun onWebSearchClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)

            runSubscriptionDependentTask(
                htmlType = HtmlType.WEB_SEARCH,
                placement = Placement.WEB_SEARCH,
            ) {
                sendAction(
                    MainScreenAction.NavigateToWebSearchChatAction,
                )
            }
        }
    }

    /**
     * Not subscription-gated; after the standard wait it always sends the auth action.
     */
    fun onWebVersionClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)

            sendAction(MainScreenAction.NavigateToAuthAction)
        }
    }

    /**
     * Not subscription-gated; after the standard wait it always sends the widget action.
     */
    fun onWidgetClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)

            sendAction(MainScreenAction.NavigateToWidgetAction)
        }
    }

    /**
     * Subscription-gated, using the YOUTUBE_SUMMARY paywall type and placement.
     */
    fun onLanlaVexClicked() {
        viewModelScope.launch(dispatcherIo) {
            delay(INJECTED_DELAY_BEFORE_SWITCH)

            runSubscriptionDependentTask(
                htmlType = HtmlType.YOUTUBE_SUMMARY,
                placement = Placement.YOUTUBE_SUMMARY,
            ) {
                sendAction(
                    MainScreenAction.NavigateToYoutubeUploadAction,
                )
            }
        }
    }

    /**
     * Suspends on the subscription check. Without access, the same task is handed over as
     * onSuccess, and nothing in this class runs it in that branch; whoever handles the action can
     * run the original navigation later.
     */
    private suspend fun runSubscriptionDependentTask(
        htmlType: HtmlType,
        placement: Placement,
        task: suspend () -> Unit,
    ) {
        val hasAccess = checkHasSubscriptionUseCase()

        if (hasAccess) {
            task()
        } else {
            sendAction(
                MainScreenAction.NavigateToSubscriptionAction(
                    htmlType = htmlType,
                    placement = placement,
                    onSuccess = task,
                ),
            )
        }
    }

    /**
     * The recognised text is the only format argument. A null formatted query drops the request
     * silently.
     */
    private suspend fun onGetSummaryByPhotoTextRecognized(
        prompt: Prompt,
        text: String,
    ) {
        val promptQuery = getPromptQueryUseCase.formatPrompt(
            prompt = prompt,
            args = arrayOf(text),
        )

        promptQuery ?: return

        sendAction(
            MainScreenAction.NavigateToSummaryByPhotoChatAction(
                text = promptQuery,
            ),
        )
    }

    /**
     * super.onInit runs first. The three coroutines below have no ordering between them, so their
     * actions can arrive in any order; for example, a WhatsNew deep link and the what's-new check
     * can each send NavigateToWhatsNewAction.
     */
    override fun onInit() {
        super.onInit()

        viewModelScope.launch(dispatcherIo) {
            // Collection stays active until the returned flow completes or viewModelScope is
            // cancelled.
            handleDeepLinkUseCase()
                .collect {
                    when (it) {
                        HandleDeepLinkUseCase.Result.Ignore -> {
                            // Nothing to do
                        }

                        is HandleDeepLinkUseCase.Result.SubscriptionVendor -> {
                            // Deep-link paywalls keep the default no-op onSuccess, so nothing
                            // follows a purchase started from here.
                            sendAction(
                                MainScreenAction.NavigateToSubscriptionAction(
                                    htmlType = it.htmlType,
                                    placement = it.placement,
                                ),
                            )
                        }

                        HandleDeepLinkUseCase.Result.MainScreen -> {
                            // Already here
                        }

                        HandleDeepLinkUseCase.Result.WhatsNew -> {
                            sendAction(
                                MainScreenAction.NavigateToWhatsNewAction,
                            )
                        }

                        is HandleDeepLinkUseCase.Result.FileChat -> {
                            sendAction(
                                MainScreenAction.NavigateToFileChatAction(
                                    textId = it.textId,
                                ),
                            )
                        }

                        is HandleDeepLinkUseCase.Result.EmptyChat -> onOpenEmptyChat(it.withVoiceInput, it.withToolsOpened)

                        // This is the same path as tapping take photo: a capture with no prompt.
                        HandleDeepLinkUseCase.Result.TextRecognition -> onTakePhotoClicked()
                    }
                }
        }
        // What's new has priority. The survey check runs only when what's new is not required, so
        // at most one of the two actions is sent.
        viewModelScope.launch(dispatcherIo) {
            if (checkWhatsNewRequiredUseCase.isWhatsNewRequired()) {
                sendAction(MainScreenAction.NavigateToWhatsNewAction)
            } else if (checkSurveyDialogRequiredUseCase.isSurveyDialogRequired()) {
                sendAction(MainScreenAction.NavigateToSurveyAction)
            }
        }
        viewModelScope.launch(dispatcherIo) {
            // reset runs before collection starts, so every value written into the state comes
            // after the reset.
            bradeNexInteractor.reset()
            // Each emitted count replaces numberBradeNex, wrapped with FreeMessagesNumber(number =
            // counter).
            bradeNexInteractor.getCountFlow().collect { counter ->
                updateState {
                    copy(
                        numberBradeNex = FreeMessagesNumber(number = counter),
                    )
                }
            }
        }
    }

    /**
     * Immutable screen state. Every change goes through copy inside updateState.
     */
    data class MainScreenViewState(
        val currentScreen: FeatureItem = FeatureItem.DASHBOARD,
        val isBradeNexBadgeVisible: Boolean = false,
        val isMenuBannerVisible: Boolean = false,
        val numberBradeNex: FreeMessagesNumber = FreeMessagesNumber(),
    ) : ViewState {
        /**
         * Declared in the class body, so each constructor call, copy included, recomputes it from
         * currentScreen. Being outside the primary constructor, it takes no part in equals or copy
         * arguments.
         */
        @StringRes
        val currentScreenRes = currentScreen.title
    }

    /**
     * One-off events, separate from the state. Objects carry no data; classes carry the arguments
     * their target needs.
     */
    sealed class MainScreenAction : Action {
        /**
         * withDeepSeek is set from consent only on the onDeepSeekClicked path; every other sender
         * leaves it false.
         */
        data class NavigateToEmptyChatAction(
            val withVoiceInput: Boolean = false,
            val withToolsOpened: Boolean = false,
            val withDeepSeek: Boolean = false,
        ) : MainScreenAction()

        data class NavigateToFileChatAction(
            val textId: String,
        ) : MainScreenAction()

        data object NavigateToTalmeNexAction : MainScreenAction()

        data object NavigateToBradeNexCounterTutorialAction : MainScreenAction()

        data object NavigateToAuthAction : MainScreenAction()

        data object NavigateToWidgetAction : MainScreenAction()

        data object NavigateToWhatsNewAction : MainScreenAction()

        data object NavigateToSurveyAction : MainScreenAction()

        /**
         * onSuccess defaults to a no-op. Because it is a function value inside a data class, two
         * actions with different lambdas are never equal, even when type and placement match.
         */
        data class NavigateToSubscriptionAction(
            val htmlType: HtmlType,
            val placement: Placement,
            val onSuccess: suspend () -> Unit = {},
        ) : MainScreenAction()

        data class NavigateToHistoryChatAction(
            val chatId: String,
        ) : MainScreenAction()

        data class NavigateToPromptChatAction(
            val prompt: Prompt,
        ) : MainScreenAction()

        data class NavigateToQueryChatAction(
            val query: String,
        ) : MainScreenAction()

        data class NavigateToSummaryByPhotoChatAction(
            val text: String,
        ) : MainScreenAction()

        /**
         * A null photoPrompt means a plain photo capture with no prompt applied to the recognised
         * text.
         */
        data class NavigateToTakePhotoForRecognitionAction(
            val photoPrompt: Prompt? = null,
        ) : MainScreenAction()

        /**
         * Sent after a photo is taken; imageUri is the captured image and photoPrompt is passed
         * through as given.
         */
        data class NavigateToTextRecognitionAction(
            val imageUri: Uri,
            val photoPrompt: Prompt? = null,
        ) : MainScreenAction()

        data class ShowErrorAction(
            @StringRes val messageRes: Int,
        ) : MainScreenAction()

        data object NavigateToYoutubeUploadAction : MainScreenAction()

        data object NavigateToSyroRioAction : MainScreenAction()

        data object NavigateToWebSearchChatAction : MainScreenAction()

        data object NavigateToProImageChatAction : MainScreenAction()

        data object NavigateToImageUploadAction : MainScreenAction()

        data object NavigateToSettingsAction : MainScreenAction()

        data object NavigateToAllFeaturesAction : MainScreenAction()
    }
}

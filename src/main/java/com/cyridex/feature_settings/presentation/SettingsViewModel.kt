/*
 * Backs the settings screen by keeping one SettingsViewState and emitting one-off SettingsAction
 * events for the UI to run, such as opening URIs, sharing an invite or navigating. UI callbacks
 * log a tap through the analytics adapter and then send an action, change state, or pass debug
 * choices to the debug delegate. onInit fills the state from many use cases on the IO dispatcher,
 * and it hides some setting rows based on what they return. The follow-up and models-compare
 * switches save the new value first, then log it, then update the state, and they skip the work
 * when the value is unchanged.
 */
package com.cyridex.feature_settings.presentation

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.chat.api.FlagSetter
import app.chat.api.NotificationCheck
import app.chat.api.OnboardingCheck
import app.chat.api.PremiumCheck
import app.chat.api.ToggleSaver
import app.chat.api.TrialCheck
import app.config.AppConstants
import app.config.SettingItem
import app.config.SocialNetworkItem
import app.lifecycle.LifecycleTarget
import app.settings.analytics.SettingsAnalyticsAdapter
import app.task.ActiveSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import environment.ApiEnvironment
import environment.WebApiEnvironment
import search.SearchEngine
import image.ImageEngine
import subscription.CheckHasSubscriptionUseCase
import app.language.api.GetSelectedAppLanguageUseCase
import app.whatsnew.domain.usecase.CheckHasWhatsNewUseCase
import whatsnew.WhatsNewItem
import auth.domain.GetProfileEmailUseCase
import debug.settings.delegate.DebugSettingsViewmodelDelegate
import app.res2.R
import kotlinx.coroutines.launch

/**
 * The debug delegate goes both to the base class and to the debug handlers below, so debug choices
 * are handled by that same delegate instance.
 */
class SettingsViewModel(
    private val dispatcherIo: CoroutineDispatcher,
    private val packageName: String,
    private val model: String,
    private val osVersion: String,
    private val analyticsAdapter: SettingsAnalyticsAdapter,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val getAppLanguageUseCase: GetSelectedAppLanguageUseCase,
    private val checkFollowUpSwitchVisibleUseCase: TrialCheck,
    private val checkFollowUpEnabledUseCase: PremiumCheck,
    private val saveFollowUpToggledUseCase: FlagSetter,
    private val checkModelsCompareSwitchVisibleUseCase: NotificationCheck,
    private val checkModelsCompareEnabledUseCase: OnboardingCheck,
    private val saveModelsCompareToggledUseCase: ToggleSaver,
    private val checkHasWhatsNewUseCase: CheckHasWhatsNewUseCase,
    private val checkHasPinnedUseCase: ActiveSource,
    private val debugSettingsViewmodelDelegate: DebugSettingsViewmodelDelegate,
    private val dmaManager: LifecycleTarget,
    private val getProfileEmailUseCase: GetProfileEmailUseCase,
) : BaseViewModel<SettingsViewModel.SettingsViewState, SettingsViewModel.SettingsAction>(
    debugSettingsViewmodelDelegate
) {
    /**
     * All fields start at their defaults (empty items, hidden switches, null email), so the first
     * frame shows an empty list until onInit's coroutine fills it in.
     */
    override fun getInitialState(): SettingsViewState {
        return SettingsViewState()
    }

    /**
     * Logs the tap before sending the action, so the tap is recorded even if the URI fails to
     * open; HOW_TO_DELETE in onSettingsClick also comes here.
     */
    fun onDeleteAccountClicked() {
        analyticsAdapter.logHowToDeleteTap()
        val uri = DELETE_ACCOUNT_URL.parsed()
        sendAction(SettingsAction.OpenUriAction(uri))
    }

    fun onInviteClicked() {
        analyticsAdapter.logShareTap()
        sendAction(SettingsAction.InviteAction(R.string.invite_message, INVITE_LINK))
    }

    fun onAppLanguageClicked() {
        sendAction(SettingsAction.ShowAppLanguagesAction)
    }

    /**
     * Opens MANAGE_SUBSCRIPTION_URL and logs a manage-subscription tap; the MANAGE_SUBSCRIPTION
     * item in onSettingsClick also calls this.
     */
    fun onTelegramClicked() {
        analyticsAdapter.logManageSubscriptionTap()
        val uri = MANAGE_SUBSCRIPTION_URL.parsed()
        sendAction(SettingsAction.OpenUriAction(uri))
    }

    fun onPinnedMessagesClicked() {
        analyticsAdapter.logPinnedTap()

        sendAction(SettingsAction.ShowPinnedMessagesAction)
    }

    /**
     * Navigation is sent whichever branch runs; the email only decides the analytics event: an
     * empty string is logged as a login tap, and any other value as a profile tap.
     */
    fun onProfileClicked() {
        viewModelScope.launch(dispatcherIo) {
            val email = getProfileEmailUseCase()
            if (email.isEmpty()) {
                analyticsAdapter.logLoginTap()
            } else {
                analyticsAdapter.logProfileTap()
            }
            sendAction(SettingsAction.NavigateToProfileAction)
        }
    }

    /**
     * A null email is allowed and replaces whatever onInit loaded, so the latest caller wins.
     */
    fun onProfileEmailChanged(email: String?) {
        updateState {
            copy(profileEmailText = email)
        }
    }

    /**
     * Runs in a coroutine because some branches call use cases; any SettingItem not matched here
     * falls to the else branch and does nothing.
     */
    fun onSettingsClick(setting: SettingItem) {
        viewModelScope.launch {
            when (setting) {
                SettingItem.TERMS_OF_USE -> {
                    val uri = TERMS_OF_USE_URL.parsed()
                    sendAction(SettingsAction.OpenUriAction(uri))
                }

                SettingItem.PRIVACY -> {
                    val uri = PRIVACY_URL.parsed()
                    sendAction(SettingsAction.OpenUriAction(uri))
                }

                SettingItem.PRIVACY_SETTINGS -> dmaManager.flush()

                SettingItem.RATE_US -> {
                    val uri = "market://details?id=$packageName".parsed()
                    val altUri =
                        "https://play.google.com/store/apps/details?id=$packageName".parsed()
                    sendAction(SettingsAction.OpenUriAction(uri, altUri))
                }

                // isfree is the negation of the subscription check, so a subscriber gets
                // isfree=false; appver is read from the current state at click time.
                SettingItem.CONTACT_US -> {
                    val isPremium = checkHasSubscriptionUseCase()

                    val url = "https://app.example/chat_android/support//?devname=$model" +
                        "&osver=$osVersion&appver=${state.value.appVersion}&isfree=${!isPremium}"
                    val uri = url.parsed()
                    sendAction(SettingsAction.OpenUriAction(uri))
                }

                SettingItem.MANAGE_SUBSCRIPTION -> onTelegramClicked()
                SettingItem.PINNED_MESSAGES -> onPinnedMessagesClicked()
                SettingItem.HOW_TO_DELETE -> onDeleteAccountClicked()
                else -> Unit
            }
        }
    }

    /**
     * The item's name goes to analytics and its own url is opened, so adding a SocialNetworkItem
     * needs no change here.
     */
    fun onSocialItemClick(item: SocialNetworkItem) {
        analyticsAdapter.logSocialMediaTap(item.name)

        val uri = item.url.parsed()
        sendAction(SettingsAction.OpenUriAction(uri))
    }

    fun onFullAnalyticsToggled(enabled: Boolean) {
        debugSettingsViewmodelDelegate.setFullAnalyticsEnabled(enabled)
    }

    fun onAlwaysSubscribedToggled(enabled: Boolean) {
        debugSettingsViewmodelDelegate.setAlwaysSubscribedEnabled(enabled)
    }

    /**
     * The guard stops a repeat save and analytics event when the switch reports its current value;
     * state is only updated after setFlag returns, so the UI shows the value once it has been
     * saved.
     */
    fun onFollowUpToggled(enabled: Boolean) {
        if (state.value.followUpEnabled == enabled) return

        viewModelScope.launch(dispatcherIo) {
            saveFollowUpToggledUseCase.setFlag(enabled)

            analyticsAdapter.logFollowUpTap(enabled)

            updateState { copy(followUpEnabled = enabled) }
        }
    }

    fun onBannerInfoToggled(enabled: Boolean) {
        debugSettingsViewmodelDelegate.setBannerInfoEnabled(enabled)
    }

    /**
     * Only logs analytics; no haptic setting is saved or kept in state here.
     */
    fun onHapticToggled(enabled: Boolean) {
        analyticsAdapter.logHapticToggle(enabled)
    }

    /**
     * Follows the same pattern as onFollowUpToggled: it compares with state, then saves, then
     * logs, then updates state, all on the IO dispatcher.
     */
    fun onModelsCompareToggled(enabled: Boolean) {
        if (state.value.modelsCompareEnabled == enabled) return

        viewModelScope.launch(dispatcherIo) {
            saveModelsCompareToggledUseCase.toggle(enabled)

            analyticsAdapter.logCompareModelsTap(enabled)

            updateState { copy(modelsCompareEnabled = enabled) }
        }
    }

    fun onWhatsNewClicked() {
        sendAction(SettingsAction.ShowWhatsNewAction)
    }

    /**
     * Waits NAVIGATION_DELAY_MILLIS (200 ms) on the IO dispatcher before asking the UI to pop with
     * the chosen item.
     */
    fun onWhatsNewResult(item: WhatsNewItem) {
        viewModelScope.launch(dispatcherIo) {
            delay(NAVIGATION_DELAY_MILLIS)
            sendAction(SettingsAction.PopWithResultAction(item))
        }
    }

    fun onQuasaZaClicked() {
        sendAction(SettingsAction.NavigateToQuasaZaAction)
    }

    /**
     * Declared as a member extension, so it can only be used inside this class; every URL string
     * here goes through Uri.parse.
     */
    fun String.parsed() = Uri.parse(this)

    fun onApiEnvSelected(apiEnv: ApiEnvironment) {
        debugSettingsViewmodelDelegate.setApiEnv(apiEnv)
    }

    fun onImageEngineSelected(imageEngineType: ImageEngine) {
        debugSettingsViewmodelDelegate.setImageEngineType(imageEngineType)
    }

    fun onSearchEngineSelected(searchEngineType: SearchEngine) {
        debugSettingsViewmodelDelegate.setSearchEngineType(searchEngineType)
    }

    fun onWebApiEnvSelected(webApiEnv: WebApiEnvironment) {
        debugSettingsViewmodelDelegate.setWebApiEnv(webApiEnv)
    }

    /**
     * Two coroutines run on IO with no fixed order between them: one loads the flags and items,
     * the other loads the language, and each updates only its own fields.
     */
    override fun onInit() {
        super.onInit()

        viewModelScope.launch(dispatcherIo) {
            // The lookups run one after another and the results go into a single updateState, so
            // the UI gets all the flags in one state change.
            val modelsCompareEnabled = checkModelsCompareEnabledUseCase.isOnboardingDone()
            val modelsCompareVisible = checkModelsCompareSwitchVisibleUseCase.isNotificationEnabled()
            val followUpEnabled = checkFollowUpEnabledUseCase.isPremium()
            val followUpVisible = checkFollowUpSwitchVisibleUseCase.isTrial()
            val whatsNewVisible = checkHasWhatsNewUseCase.hasWhatsNew()
            val isPrivacySettingVisible = dmaManager.isValid()
            val isPinnedSettingsAvailable = checkHasPinnedUseCase.fetchActive()
            val profileEmailText = getProfileEmailUseCase()

            updateState {
                val state = this
                // Starts from every SettingItem and removes two optional rows: if isValid returns
                // false, PRIVACY_SETTINGS is dropped, and if fetchActive returns false,
                // PINNED_MESSAGES is dropped; with both false, both rows are removed.
                val settingsItems = SettingItem.all()
                    .filterNot { item ->
                        item == SettingItem.PRIVACY_SETTINGS && !isPrivacySettingVisible
                    }
                    .filterNot { item ->
                        item == SettingItem.PINNED_MESSAGES && !isPinnedSettingsAvailable
                    }

                state.copy(
                    followUpVisible = followUpVisible,
                    followUpEnabled = followUpEnabled,
                    modelsCompareVisible = modelsCompareVisible,
                    modelsCompareEnabled = modelsCompareEnabled,
                    whatsNewVisible = whatsNewVisible,
                    items = settingsItems,
                    profileEmailText = profileEmailText,
                )
            }

            // Called after the main state update, so the debug delegate's settings load after the
            // regular fields are in place.
            debugSettingsViewmodelDelegate.loadSettings()
        }

        viewModelScope.launch(dispatcherIo) {
            updateState {
                // The language use case is called inside the updateState block, and a null result
                // becomes an empty string.
                val selectedLanguage = getAppLanguageUseCase()?.name ?: ""

                copy(selectedLanguage = selectedLanguage)
            }
        }
    }

    /**
     * Immutable screen state; handlers change it only through copy inside updateState.
     */
    data class SettingsViewState(
        val socialItems: List<SocialNetworkItem> = SocialNetworkItem.all(),
        val apiEnv: ApiEnvironment? = null,
        val webApiEnv: WebApiEnvironment? = null,
        val searchEngineType: SearchEngine? = null,
        val imageEngineType: ImageEngine? = null,
        val appVersion: String = "",
        val selectedLanguage: String = "",
        val followUpVisible: Boolean = false,
        val followUpEnabled: Boolean = false,
        val modelsCompareVisible: Boolean = false,
        val modelsCompareEnabled: Boolean = false,
        val whatsNewVisible: Boolean = false,
        val fullAnalyticsEnabled: Boolean = false,
        val alwaysSubscribedEnabled: Boolean = false,
        val bannerInfoEnabled: Boolean = false,
        val items: List<SettingItem> = emptyList(),
        val profileEmailText: String? = null,
    ) : BaseViewModel.ViewState {
        /**
         * Declared in the body, not the constructor, so it is left out of equals, hashCode and
         * copy, and each new instance reads it again from AppConstants.
         */
        val isDebugMode: Boolean = AppConstants.isDebugMode()
    }

    /**
     * One-off events for the UI; unlike state fields, they are not kept for the UI to re-read.
     */
    sealed class SettingsAction : BaseViewModel.Action {
        data class InviteAction(
            @StringRes val inviteMessageRes: Int,
            val link: String
        ) : SettingsAction()

        /**
         * altUri is optional; in this class, only RATE_US sets it, with the web store page.
         */
        data class OpenUriAction(val uri: Uri, val altUri: Uri? = null) : SettingsAction()

        data object ShowAppLanguagesAction : SettingsAction()

        data object ShowWhatsNewAction : SettingsAction()

        data object NavigateToProfileAction : SettingsAction()

        /**
         * Carries the WhatsNewItem chosen on the what's-new screen, sent after the delay in
         * onWhatsNewResult.
         */
        data class PopWithResultAction(val whatsNewItem: WhatsNewItem) : SettingsAction()

        data object NavigateToQuasaZaAction : SettingsAction()

        data object ShowPinnedMessagesAction : SettingsAction()
    }

    /**
     * Private, so these URLs and the delay can only be used inside this view model.
     */
    private companion object {
        const val TERMS_OF_USE_URL = "https://app.example/chat_android/terms"
        const val PRIVACY_URL = "https://app.example/chat_android/privacy"
        const val NAVIGATION_DELAY_MILLIS = 200L
        const val INVITE_LINK = "https://invite.example/share"
        const val DELETE_ACCOUNT_URL = "http://site.example/deleteaccount"
        const val MANAGE_SUBSCRIPTION_URL = "https://t.me/+ExampleInvite"
    }
}

/*
 * Decides where the app goes after the splash screen and reports device and usage data to
 * analytics. On init it works on dispatcherIo: it logs the chat count and a splash-shown event,
 * waits a bounded time for the remote config, syncs subscriptions and then picks a route.
 * Subscribers go to the main screen, and users who reached the main screen before load the
 * non-onboarding HTML banners and go there too. New users get either the onboarding HTML banner or
 * the onboarding flow, depending on the variant. Results reach the screen only as Action values
 * passed to sendAction, while the state stays Idle.
 */
package com.cyridex.feature_splash_screen.presentation

import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.chat.api.CounterProvider
import app.chat.api.VisibilityCheck
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.splashscreen.analytics.AnalyticsAdapter
import app.config1.FetchConfigUseCase
import app.config1.GetOnboardingVariantUseCase
import subscription.CheckHasSubscriptionUseCase
import subscriptionsync.SyncSubscriptionsUseCase

class SplashScreenViewModel(
    private val analyticsAdapter: AnalyticsAdapter,
    private val fetchConfigUseCase: FetchConfigUseCase,
    private val checkMainScreenReachedUseCase: VisibilityCheck,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val countChatsUseCase: CounterProvider,
    private val dispatcherIo: CoroutineDispatcher,
    private val getOnboardingVariantUseCase: GetOnboardingVariantUseCase,
    private val syncSubscriptionsUseCase: SyncSubscriptionsUseCase,
) : BaseViewModel<SplashScreenViewModel.Idle, SplashScreenViewModel.Action>() {
    companion object {
        /**
         * Upper bound of 7 seconds, in milliseconds, on how long onInit waits for
         * fetchConfigUseCase.
         */
        const val ONBOARDING_CHECK_DELAY_MS = 7_000L
        const val MIN_DELAY_MS = 10_000L
    }

    override fun getInitialState() = Idle

    /**
     * The night bits of uiMode are mapped to a label; UI_MODE_NIGHT_YES gives "dark", and any
     * other masked value becomes "unexpected_value_" plus that number. densityScale divides the
     * current densityDpi by the device's stable density, so 480 over a stable 420 gives about
     * 1.14.
     */
    fun logConfiguration(configuration: Configuration) {
        val uiMode = when (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> "undefined"
            Configuration.UI_MODE_NIGHT_NO -> "light"
            Configuration.UI_MODE_NIGHT_YES -> "dark"
            else -> "unexpected_value_${configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        }
        val fontScale = configuration.fontScale
        val densityScale =
            configuration.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEVICE_STABLE

        analyticsAdapter.logConfiguration(
            uiMode = uiMode,
            fontSize = fontScale,
            screenScale = densityScale,
        )
    }

    fun showOnboardingHtml() {
        loadOtherHtmlBanners()
        sendAction(Action.NavigateToHtmlOnboardingAction)
    }

    /**
     * Requests every HtmlType entry except ONBOARDING, in declaration order.
     */
    fun loadOtherHtmlBanners() {
        sendAction(
            Action.LoadOtherHtmlBanners(
                (HtmlType.entries - HtmlType.ONBOARDING),
            ),
        )
    }

    override fun onInit() {
        super.onInit()
        viewModelScope.launch(dispatcherIo) {
            val count = countChatsUseCase.provideCounter()
            analyticsAdapter.logChatsCount(count)
            analyticsAdapter.logSplashScreenShown()

            // The result is discarded, because the block only bounds the wait. On timeout
            // withTimeoutOrNull returns null and the flow continues.
            withTimeoutOrNull(ONBOARDING_CHECK_DELAY_MS) {
                fetchConfigUseCase.isEnabled()
            }

            // This call is awaited, so the subscription check runs only after the sync returns.
            syncSubscriptionsUseCase()
            val hasSubscription = checkHasSubscriptionUseCase()
            if (hasSubscription) {
                sendAction(Action.NavigateToMainScreenAction)
            } else {
                val isMainScreenReachedOnce = checkMainScreenReachedUseCase()
                if (!isMainScreenReachedOnce) {
                    val onboardingVariant = getOnboardingVariantUseCase()
                    // Variant 0 sends only the banner request. showOnboardingHtml sends the other
                    // banners and the navigation, which this branch leaves out.
                    if (onboardingVariant == 0) {
                        // Onboarding banner v0
                        sendAction(Action.LoadOnboardingHtmlBanner)
                    } else {
                        sendAction(Action.NavigateToOnboardingAction)
                        loadOtherHtmlBanners()
                    }
                } else {
                    loadOtherHtmlBanners()
                    sendAction(Action.NavigateToMainScreenAction)
                }
            }
        }
    }

    sealed class Action : BaseViewModel.Action {
        data class LoadOtherHtmlBanners(
            val htmlTypes: List<HtmlType>,
        ) : Action()

        data object NavigateToHtmlOnboardingAction : Action()
        data object LoadOnboardingHtmlBanner : Action()

        data object NavigateToOnboardingAction : Action()

        data object NavigateToMainScreenAction : Action()
    }

    object Idle : BaseViewModel.ViewState
}

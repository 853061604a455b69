/*
 * Drives an onboarding pager that ends in a subscription offer. Page changes and button taps
 * become analytics events, onboarding callback calls and one-shot actions sent through the base
 * class's sendAction. Banner state starts from BannerViewModel's preset plans. It is replaced
 * once, after onInit's background load of store subscriptions succeeds. The view state itself only
 * carries the continue button text.
 */
package com.cyridex.feature_onboarding.presentation

import android.net.Uri
import androidx.lifecycle.viewModelScope
import analytics.SubscriptionEventTracker
import chat.action.OnboardingCallback
import app.R
import app.base.presentation.BaseViewModel
import banner.BannerViewModel
import banner.SubscriptionProducts
import billing.SubscriptionsResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.billing.domain.GetGoogleSubscriptionsUseCase

class OnboardingViewModel(
    private val analyticsAdapter: SubscriptionEventTracker,
    private val getGoogleSubscriptionsUseCase: GetGoogleSubscriptionsUseCase,
    private val dispatcherIo: CoroutineDispatcher,
    private val onboardingCallback: OnboardingCallback,
) : BaseViewModel<OnboardingViewModel.OnboardingViewState, OnboardingViewModel.OnboardingAction>() {

    /**
     * Starts with BannerViewModel's preset plans so the banner has content before the store
     * answers; updatePurchaseState replaces the whole value later.
     */
    private val mutableState = MutableStateFlow(
        BannerViewModel.BannerState(
            isTrialExpired = false,
            selectedPlan = BannerViewModel.yearlyPlan,
            weeklyAccessSubscription = BannerViewModel.weeklyPlan,
            weeklyAccessSubscriptionWithTrial = BannerViewModel.weeklyTrialPlan,
            yearlyAccessSubscription = BannerViewModel.yearlyPlan,
        ),
    )

    val bannerState: StateFlow<BannerViewModel.BannerState> = mutableState.asStateFlow()

    /**
     * Logs the close, runs the onboarding callback, then tells the screen to close, in that order.
     */
    fun onCloseClicked() {
        analyticsAdapter.logSubscriptionClose()
        onboardingCallback()
        sendAction(OnboardingAction.CloseAction)
    }

    /**
     * Position is zero-based. Positions 0 to 3 log steps 1 to 4. Position 4 gives nextScreen 5,
     * which skips the step log and logs the subscription being shown instead. Higher positions log
     * nothing.
     */
    fun onPageSelected(position: Int) {
        val screensAmount = 4
        val nextScreen = position + 1

        if (nextScreen <= screensAmount) analyticsAdapter.logOnboardingStep(nextScreen)
        if (nextScreen == 5) analyticsAdapter.logSubscriptionShow()
    }

    /**
     * The callback runs at once, but CloseAction is sent only after a 200 ms delay on the IO
     * dispatcher.
     */
    fun onPremiumDialogShown() {
        onboardingCallback()
        viewModelScope.launch(dispatcherIo) {
            delay(200)
            sendAction(OnboardingAction.CloseAction)
        }
    }

    /**
     * Privacy and terms taps both become OpenUrl actions; opening the link is left to the screen.
     */
    fun onPrivacyClicked() {
        val uri = Uri.parse("https://vendor.example/chat_android/privacy")
        sendAction(OnboardingAction.OpenUrl(uri))
    }

    fun onUpgradeClicked() {
        sendAction(OnboardingAction.ShowPremiumDialogAction)
    }

    fun onTermsClicked() {
        val uri = Uri.parse("https://vendor.example/chat_android/terms")
        sendAction(OnboardingAction.OpenUrl(uri))
    }

    override fun onInit() {
        super.onInit()
        viewModelScope.launch(dispatcherIo) {
            // Retries until the subscriptions are loaded successfully
            while (true) {
                val result = getGoogleSubscriptionsUseCase()
                if (result is SubscriptionsResult.Success) {
                    updatePurchaseState(result)
                    break
                }
            }
        }
    }

    /**
     * Each plan is looked up by product id with find, so a plan absent from the result becomes
     * null. The trial counts as expired when any past purchase holds any id from
     * SubscriptionProducts.ids(); a null history gives false. The yearly plan fills both
     * selectedPlan and yearlyAccessSubscription.
     */
    private fun updatePurchaseState(subscriptions: SubscriptionsResult.Success) {
        val yearPlanFromApi = subscriptions.subscriptions
            .find { it.productId == "chat.android.sub.1y_40" }
        val weekTrialPlanFromApi = subscriptions.subscriptions
            .find { it.productId == "chat.android.sub.1w3trial_7" }
        val weekPlanFromApi = subscriptions.subscriptions
            .find { it.productId == "chat.android.sub.1w_7" }
        mutableState.value = BannerViewModel.BannerState(
            isTrialExpired = subscriptions.purchasesHistory?.any { purchase ->
                    purchase.products.any { id ->
                        SubscriptionProducts.ids().contains(id)
                    }
                } ?: false,
            selectedPlan = yearPlanFromApi,
            weeklyAccessSubscription = weekPlanFromApi,
            weeklyAccessSubscriptionWithTrial = weekTrialPlanFromApi,
            yearlyAccessSubscription = yearPlanFromApi,
        )
    }

    /**
     * A fresh state always uses the default continue button text.
     */
    override fun getInitialState() = OnboardingViewState()

    /**
     * One-shot events for the screen, separate from the banner and view state flows.
     */
    sealed class OnboardingAction : BaseViewModel.Action {
        data object CloseAction : OnboardingAction()
        data object ShowPremiumDialogAction : OnboardingAction()
        data class OpenUrl(val uri: Uri) : OnboardingAction()
    }

    /**
     * The default is R.string.continue_button_text; no code here changes this state.
     */
    data class OnboardingViewState(
        val continueButtonTextResId: Int = R.string.continue_button_text,
    ) : BaseViewModel.ViewState
}

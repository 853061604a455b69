/*
 * Runs a subscription banner. onInit loads store subscriptions and purchase history, picks three
 * products by id and selects the yearly plan. The trial checkbox, the weekly plan choice and reset
 * each rewrite selectedPlan and the continue-button text together in BannerState.
 * onContinueClicked buys whatever selectedPlan holds at that moment and sends a one-shot action on
 * success or error. The trial-expired flag comes only from purchase history, and it stops the
 * trial checkbox from turning on.
 */
package banner

import analytics.SubscriptionEventTracker
import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.R
import billing.Subscription.OwnershipState
import billing.Subscription.Period
import billing.Subscription.PeriodUnit
import billing2.SubscriptionProductIds
import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState
import billing.PurchaseResult
import billing.Subscription
import billing.SubscriptionsResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.AppLog
import app.billing.domain.BuySubscriptionUseCase
import app.billing.domain.GetGoogleSubscriptionsUseCase

class BannerViewModel(
    private val buySubscriptionUseCase: BuySubscriptionUseCase,
    private val analyticsAdapter: SubscriptionEventTracker,
    private val getGoogleSubscriptionsUseCase: GetGoogleSubscriptionsUseCase,
) : BaseViewModel<BannerViewModel.BannerState, BannerViewModel.BannerAction>() {

    /**
     * These fixed plans use the same product ids that onInit looks up in the store response.
     */
    companion object {
        val yearlyPlan = Subscription(
            "chat.android.sub.1y_40",
            price = "\$39.99", period = Period(1, PeriodUnit.YEARS), freeTrialDays = null,
            ownershipState = OwnershipState.AVAILABLE, priceCurrencyCode = "USD", initialPrice = 39.99f, price1MonthBefore = 39.99f
        )
        val weeklyPlan = Subscription(
            "chat.android.sub.1w_7",
            price = "\$6.99", period = Period(1, PeriodUnit.WEEKS), freeTrialDays = null,
            ownershipState = OwnershipState.AVAILABLE, priceCurrencyCode = "USD", initialPrice = 6.99f, price1MonthBefore = 6.99f
        )
        val weeklyTrialPlan = Subscription(
            "chat.android.sub.1w3trial_7",
            price = "\$6.99", period = Period(1, PeriodUnit.WEEKS), freeTrialDays = null,
            ownershipState = OwnershipState.AVAILABLE, priceCurrencyCode = "USD", initialPrice = 6.99f, price1MonthBefore = 6.99f
        )
    }

    /**
     * By default nothing is selected, so onContinueClicked does nothing until onInit succeeds or a
     * selection method finds a loaded subscription.
     */
    data class BannerState(
        val isTrialExpired: Boolean = false,
        val isTrialChecked: Boolean = false,
        val yearlyAccessSubscription: Subscription? = null,
        val weeklyAccessSubscription: Subscription? = null,
        val weeklyAccessSubscriptionWithTrial: Subscription? = null,
        val selectedPlan: Subscription? = null,
        val continueButtonTextResId: Int = R.string.continue_text
    ) : ViewState

    sealed class BannerAction : Action {
        data object CloseAction : BannerAction()
        data object NotifySuccessAction : BannerAction()
        data object PurchaseErrorAction : BannerAction()
    }


    override fun getInitialState(): BannerState {
        return BannerState()
    }

    /**
     * Replaces the whole state as given. Nothing here recomputes selectedPlan or the button text,
     * so the caller has to keep them matched to isTrialChecked.
     */
    fun setState(
        state: BannerState
    ) {
        updateState {
            state
        }
    }

    fun onContinueClicked(activity: Activity) {
        viewModelScope.launch {
            // The selection is read when the coroutine runs. If it is null, the coroutine ends
            // silently and no action is sent.
            val planToBuy = state.value.selectedPlan ?: return@launch
            val result = buySubscriptionUseCase.purchaseSubscription(activity, planToBuy)
            when (result) {
                is PurchaseResult.Purchased -> {
                    analyticsAdapter.logSubscriptionPurchase(productCode = planToBuy.productId)
                    analyticsAdapter.logSubscription(
                        planToBuy,
                        result.token
                    )
                    sendAction(BannerAction.NotifySuccessAction)

                }

                is PurchaseResult.Cancelled -> {
                    AppLog.d("Purchase cancelled")
                }

                is PurchaseResult.Error -> {
                    AppLog.error("Purchase failed")
                    sendAction(BannerAction.PurchaseErrorAction)
                }
            }
        }

    }

    fun toggleTrialChecked() {

        updateState {
            val it = this
            // If expired cant turn this on.
            val isTrialChecked = !it.isTrialChecked && !it.isTrialExpired
            it.copy(
                isTrialChecked = isTrialChecked,
                selectedPlan = if (!isTrialChecked) it.yearlyAccessSubscription else it.weeklyAccessSubscriptionWithTrial,
                continueButtonTextResId = if (isTrialChecked) R.string.continue_trial_text else R.string.continue_text
            )
        }
    }

    fun selectPlan() {
        updateState {
            val it = this
            // The weekly variant follows the trial flag. The button text is chosen by matching the
            // product id against WEEK_TRIAL, not by the flag. If the trial product was not loaded,
            // selectedPlan is null, null is not in the list, and the plain continue text is used.
            val selectedPlan =
                if (it.isTrialChecked) it.weeklyAccessSubscriptionWithTrial else it.weeklyAccessSubscription
            it.copy(
                selectedPlan = selectedPlan,
                continueButtonTextResId = if (selectedPlan?.productId in listOf(SubscriptionProductIds.WEEK_TRIAL)) R.string.continue_trial_text else R.string.continue_text
            )
        }
    }

    /**
     * Puts the state back to the post-load default: trial off, yearly selected, plain text.
     */
    fun resetContinueText() {
        updateState {
            val it = this
            it.copy(
                isTrialChecked = false,
                selectedPlan = it.yearlyAccessSubscription,
                continueButtonTextResId = R.string.continue_text
            )
        }
    }

    override fun onInit() {
        super.onInit()

        // Loads on the IO dispatcher. Before this completes, every selection method copies null
        // subscriptions.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = getGoogleSubscriptionsUseCase()) {
                is SubscriptionsResult.Success -> {
                    // The trial counts as used once any earlier purchase contains a trial product
                    val isTrialExpired =
                        response.purchasesHistory?.any {
                            it.products.any { productCode ->
                                productCode in listOf(SubscriptionProductIds.WEEK_TRIAL)
                            }
                        } ?: false
                    // find returns the first match or null, so a product missing from the store
                    // leaves its field null.
                    val yearlySubscription =
                        response.subscriptions.find { it.productId == "chat.android.sub.1y_40" }
                    val weeklySubscriptionWithTrial =
                        response.subscriptions.find { it.productId == "chat.android.sub.1w3trial_7" }
                    val weeklySubscription =
                        response.subscriptions.find { it.productId == "chat.android.sub.1w_7" }
                    updateState {
                        // Builds a fresh state instead of copying. Any selection the user made
                        // before loading finished is dropped, and the trial box is reset.
                        BannerState(
                            isTrialExpired =
                            isTrialExpired,
                            isTrialChecked = false,
                            yearlyAccessSubscription = yearlySubscription,
                            weeklyAccessSubscription = weeklySubscription,
                            weeklyAccessSubscriptionWithTrial = weeklySubscriptionWithTrial,
                            selectedPlan = yearlySubscription
                        )
                    }


                }

                else -> {}
            }

        }

    }
}

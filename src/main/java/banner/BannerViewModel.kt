package banner

import analytics.SubscriptionEventTracker
import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.ResourceIds
import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState
import billing.PurchaseResult
import billing.Subscription
import billing.SubscriptionsResult
import kotlinx.coroutines.launch
import ql.i0_2
import vu.b_2
import usecase.BuySubscriptionUseCase
import usecase.GetGoogleSubscriptionsUseCase

internal class BannerViewModel(
    private val buySubscriptionUseCase: BuySubscriptionUseCase,
    private val analyticsAdapter: SubscriptionEventTracker,
    private val getGoogleSubscriptionsUseCase: GetGoogleSubscriptionsUseCase,
) : BaseViewModel<BannerViewModel.BannerState, BannerViewModel.BannerAction>() {

    companion object {
        /**
         * These fixed plans use the same product ids that onInit looks up in the store list.
         */
        val yearlyPlan = Subscription(
            "chat.android.sub.1y_40",
            priceText = "\$39.99",
            priceMicro = 39.99f,
            originalPriceMicro = 39.99f
        )
        val weeklyPlan = Subscription(
            "chat.android.sub.1w_7",
            priceText = "\$6.99",
            priceMicro = 6.99f,
            originalPriceMicro = 6.99f
        )
        val weeklyTrialPlan = Subscription(
            "chat.android.sub.1w3trial_7",
            priceText = "\$6.99",
            priceMicro = 6.99f,
            originalPriceMicro = 6.99f
        )
    }

    data class BannerState(
        val isTrialExpired: Boolean = false,
        val isTrialChecked: Boolean = false,
        val yearlyAccessSubscription: Subscription? = null,
        val weeklyAccessSubscription: Subscription? = null,
        val weeklyAccessSubscriptionWithTrial: Subscription? = null,
        val selectedPlan: Subscription? = null,
        val continueButtonTextResId: Int = ResourceIds.Strings.continueText
    ) : ViewState

    sealed class BannerAction : Action {
        data object CloseAction : BannerAction()
        data object NotifySuccessAction : BannerAction()
        data object PurchaseErrorAction : BannerAction()
    }


    override fun getInitialState(): BannerState {
        return BannerState()
    }

    fun setState(
        state: BannerState
    ) {
        updateState {
            state
        }
    }

    fun onContinueClicked(activity: Activity) {
        viewModelScope.launch {
            // The plan is read when the coroutine runs, not when the click happens; with no plan
            // selected the click does nothing and nothing is logged.
            val planToBuy = state.value.selectedPlan ?: return@launch
            val result = buySubscriptionUseCase.buySubscription(activity, planToBuy)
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
                    // A cancel sends no action, so the screen stays open and the same plan can be
                    // bought again.
                    b_2.a.a("Purchase cancelled")
                }

                is PurchaseResult.Error -> {
                    b_2.a.d("Purchase failed")
                    // Only errors reach the screen; cancels and errors are both left out of the
                    // purchase analytics.
                    sendAction(BannerAction.PurchaseErrorAction)
                }
            }
        }

    }

    fun toggleTrialChecked() {

        updateState {
            // If expired cant turn this on.
            val isTrialChecked = !it.isTrialChecked && !it.isTrialExpired
            it.copy(
                isTrialChecked = isTrialChecked,
                selectedPlan = if (!isTrialChecked) it.yearlyAccessSubscription else it.weeklyAccessSubscriptionWithTrial,
                continueButtonTextResId = if (isTrialChecked) ResourceIds.Strings.continueTrialText else ResourceIds.Strings.continueText
            )
        }
    }

    fun selectPlan() {
        updateState {
            val selectedPlan =
                if (it.isTrialChecked) it.weeklyAccessSubscriptionWithTrial else it.weeklyAccessSubscription
            it.copy(
                selectedPlan = selectedPlan,
                continueButtonTextResId = if (selectedPlan?.productId in FilePayloadDao_Impl.trialProductIds()) ResourceIds.Strings.continueTrialText else ResourceIds.Strings.continueText
            )
        }
    }

    fun resetContinueText() {
        updateState {
            // Drops the trial choice and goes back to the yearly plan with the plain button text.
            it.copy(
                isTrialChecked = false,
                selectedPlan = it.yearlyAccessSubscription,
                continueButtonTextResId = ResourceIds.Strings.continueText
            )
        }
    }

    override fun onInit() {
        super.onInit()

        viewModelScope.launch(i0_2.c()) {
            when (val response = getGoogleSubscriptionsUseCase.getSubscriptions()) {
                is SubscriptionsResult.Success -> {
                    // The trial counts as used once any earlier purchase contains a trial product
                    val isTrialExpired =
                        response.purchasesHistory?.any {
                            it.products.any { productCode ->
                                productCode in FilePayloadDao_Impl.trialProductIds()
                            }
                        } ?: false
                    // Each plan is matched by exact product id and stays null if the store list
                    // lacks it; a missing yearly plan leaves nothing selected.
                    val yearlySubscription =
                        response.subscriptions.find { it.productId == "chat.android.sub.1y_40" }
                    val weeklySubscriptionWithTrial =
                        response.subscriptions.find { it.productId == "chat.android.sub.1w3trial_7" }
                    val weeklySubscription =
                        response.subscriptions.find { it.productId == "chat.android.sub.1w_7" }
                    updateState {
                        // This builds a fresh state, replacing anything set earlier through
                        // setState or the toggles, and always starts with the trial unchecked and
                        // the yearly plan selected.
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

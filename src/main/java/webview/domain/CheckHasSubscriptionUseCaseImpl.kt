/*
 * Decides subscription status by checking a debug override, then the Google billing check, then
 * the stored backend flag, and the first true wins.
 */
package webview.domain

import debug.DebugOptions
import subscription.CheckHasSubscriptionUseCase
import webview.domain.contract.CheckHasBackendSubscriptionsUseCase
import webview.domain.contract.CheckHasGoogleSubscriptionUseCase

internal class CheckHasSubscriptionUseCaseImpl(
    private val debugOptions: DebugOptions,
    private val checkHasGoogleSubscriptionUseCase: CheckHasGoogleSubscriptionUseCase,
    private val checkHasBackendSubscriptionsUseCase: CheckHasBackendSubscriptionsUseCase,
) : CheckHasSubscriptionUseCase {
    override suspend operator fun invoke(): Boolean {
        return when {
            // Later checks run only when earlier ones return false, so the backend flag is read
            // only when no Google subscription is found.
            debugOptions.isSubscriptionForced() -> true
            checkHasGoogleSubscriptionUseCase() -> true
            else -> checkHasBackendSubscriptionsUseCase.hasBackendSubscriptions()
        }
    }
}

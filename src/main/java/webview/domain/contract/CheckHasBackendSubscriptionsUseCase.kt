/*
 * A suspending yes-or-no check for subscriptions held on the backend.
 */
package webview.domain.contract

interface CheckHasBackendSubscriptionsUseCase {
    suspend fun hasBackendSubscriptions(): Boolean
}

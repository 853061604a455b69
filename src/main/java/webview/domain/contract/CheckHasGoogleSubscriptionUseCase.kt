/*
 * A suspending yes-or-no check that callers run directly as a function through operator invoke.
 */
package webview.domain.contract

interface CheckHasGoogleSubscriptionUseCase {
    suspend operator fun invoke(): Boolean
}

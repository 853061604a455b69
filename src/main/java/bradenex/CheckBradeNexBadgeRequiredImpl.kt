/*
 * An async flag for the counter badge. && short-circuits, so the subscription check runs only when
 * the remote flag is on.
 */
package bradenex

import app.async.AsyncBooleanSource
import app.freetier.FreeTierFlags
import subscription.CheckHasSubscriptionUseCase

/** The counter badge shows when remote config turns it on and the user has no subscription. */
class CheckBradeNexBadgeRequiredImpl(
    private val freeTierFlags: FreeTierFlags,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
) : AsyncBooleanSource {
    override suspend fun fetchFlag(): Boolean =
        freeTierFlags.isBradeNexBadgeEnabled && !checkHasSubscriptionUseCase()
}

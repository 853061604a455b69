/*
 * Called as a function; it suspends until the store's subscription result is ready.
 */
package app.billing.domain

import billing.SubscriptionsResult

interface GetGoogleSubscriptionsUseCase {
    suspend operator fun invoke(): SubscriptionsResult
}

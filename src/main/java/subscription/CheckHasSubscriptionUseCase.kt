/*
 * Declares one suspend call that gives a Boolean subscription answer.
 */
package subscription

/** The app-wide answer to whether the user has a subscription. */
interface CheckHasSubscriptionUseCase {
    suspend operator fun invoke(): Boolean
}

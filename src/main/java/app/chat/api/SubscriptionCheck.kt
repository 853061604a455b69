/*
 * Reports whether the user is subscribed, as a Boolean.
 */
package app.chat.api

interface SubscriptionCheck {
    suspend fun isSubscribed(): Boolean
}

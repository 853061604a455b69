/*
 * Reads the premium status and returns it as a Boolean.
 */
package app.chat.api

/**
 * Suspend function that yields whether premium access applies.
 */
interface PremiumCheck {
    suspend fun isPremium(): Boolean
}

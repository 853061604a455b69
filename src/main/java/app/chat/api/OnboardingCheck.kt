/*
 * Reads the onboarding state and returns it as a Boolean.
 */
package app.chat.api

/**
 * Suspend function that yields whether onboarding has finished.
 */
interface OnboardingCheck {
    suspend fun isOnboardingDone(): Boolean
}

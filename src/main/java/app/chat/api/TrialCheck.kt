/*
 * Reads the trial state and returns it as a Boolean.
 */
package app.chat.api

/**
 * Suspend function that yields whether a trial applies.
 */
interface TrialCheck {
    suspend fun isTrial(): Boolean
}

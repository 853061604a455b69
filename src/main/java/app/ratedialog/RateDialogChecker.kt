/*
 * Suspending check whose result says whether the rate dialog is due.
 */
package app.ratedialog

/**
 * Checks whether the platform rate dialog is required.
 *
 * @see CheckPlatformRateDialogResult
 */
interface RateDialogChecker {
    suspend fun check(): CheckPlatformRateDialogResult
}

package app.ratedialog

/**
 * Triggers the platform rate dialog.
 *
 * @see RateDialogChecker
 */
interface RateDialogTrigger {
    /**
     * Suspending call that completes once the trigger finishes.
     */
    suspend fun trigger()
}

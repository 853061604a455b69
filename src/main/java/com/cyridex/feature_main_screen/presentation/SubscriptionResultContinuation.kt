package com.cyridex.feature_main_screen.presentation

/**
 * Runs [onNewUserSubscribe] only when the subscription succeeded.
 */
internal suspend fun subscriptionResult(
    isSubscribed: Boolean,
    onNewUserSubscribe: suspend () -> Unit,
) {
    // A failed or cancelled subscription skips the callback.
    if (isSubscribed) {
        onNewUserSubscribe()
    }
}

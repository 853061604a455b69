/*
 * Opens an empty chat with withDeepSeek set, but only when the consent provider reports consent.
 */
package com.cyridex.feature_main_screen.presentation

internal suspend fun MainScreenViewModel.deepSeekClicked() {
    val hasConsent = deepSeekUserConsentProvider.hasConsent()
    // Without consent nothing is dispatched.
    if (hasConsent) {
        dispatchAction(
            MainScreenViewModel.MainScreenAction.NavigateToEmptyChatAction(
                withDeepSeek = true
            )
        )
    }
}

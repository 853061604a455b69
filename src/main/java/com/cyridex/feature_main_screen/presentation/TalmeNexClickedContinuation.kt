/*
 * Dispatches the TalmeNex navigation action on click, reading and changing no state.
 */
package com.cyridex.feature_main_screen.presentation

internal suspend fun MainScreenViewModel.talmeNexClicked() {
    dispatchAction(MainScreenViewModel.MainScreenAction.NavigateToTalmeNexAction)
}

/*
 * Dispatches the SyroRio navigation action on click, reading and changing no state.
 */
package com.cyridex.feature_main_screen.presentation

internal suspend fun MainScreenViewModel.syroRioClicked() {
    dispatchAction(MainScreenViewModel.MainScreenAction.NavigateToSyroRioAction)
}

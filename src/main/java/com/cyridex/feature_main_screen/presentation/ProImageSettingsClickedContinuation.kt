/*
 * Dispatches the pro image chat navigation action on click, reading and changing no state.
 */
package com.cyridex.feature_main_screen.presentation

import com.cyridex.feature_main_screen.presentation.MainScreenViewModel.MainScreenAction

internal suspend fun MainScreenViewModel.proImageSettingsClicked() {
    dispatchAction(MainScreenAction.NavigateToProImageChatAction)
}

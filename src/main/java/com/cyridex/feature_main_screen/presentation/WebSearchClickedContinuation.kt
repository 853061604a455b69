/*
 * Dispatches the web search chat navigation action on click, reading and changing no state.
 */
package com.cyridex.feature_main_screen.presentation

internal suspend fun MainScreenViewModel.webSearchClicked() {
    dispatchAction(MainScreenViewModel.MainScreenAction.NavigateToWebSearchChatAction)
}

/*
 * Dispatches the image upload navigation action on click, reading and changing no state.
 */
package com.cyridex.feature_main_screen.presentation

internal suspend fun MainScreenViewModel.imageUploadClicked() {
    dispatchAction(MainScreenViewModel.MainScreenAction.NavigateToImageUploadAction)
}

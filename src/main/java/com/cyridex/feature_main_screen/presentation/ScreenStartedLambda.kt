/*
 * Reducer applied when the screen starts, copying the UI state with the given dialog and banner
 * visibility flags set.
 */
package com.cyridex.feature_main_screen.presentation

internal class ScreenStartedLambda(private val isDialogShown: Boolean, private val isBannerShown: Boolean) :
    (MainScreenViewModel.UiState) -> MainScreenViewModel.UiState {

    override fun invoke(state: MainScreenViewModel.UiState) = state.copy(
        isDialogShown = isDialogShown,
        isBannerShown = isBannerShown,
    )

}

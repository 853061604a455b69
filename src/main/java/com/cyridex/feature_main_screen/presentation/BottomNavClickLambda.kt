/*
 * Reducer that copies the main screen UI state with only its screen swapped for the one given at
 * construction.
 */
package com.cyridex.feature_main_screen.presentation

internal class BottomNavClickLambda(private val screen: Screen) :
    (MainScreenViewModel.UiState) -> MainScreenViewModel.UiState {

    override fun invoke(state: MainScreenViewModel.UiState) = state.copy(
        // Update screen
        screen = screen,
    )

}

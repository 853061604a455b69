/*
 * State reducer that swaps currentScreen for the given MainScreenItem and leaves every other field
 * of the previous state unchanged through copy.
 */
package com.cyridex.feature_main_screen.presentation

import screens.MainScreenItem

internal class MainScreenStateUpdate(
    private val featureItem: MainScreenItem
) : (MainScreenViewModel.MainScreenViewState) -> MainScreenViewModel.MainScreenViewState {
    override fun invoke(current: MainScreenViewModel.MainScreenViewState): MainScreenViewModel.MainScreenViewState {
        return current.copy(
            currentScreen = featureItem,
        )
    }
}

/*
 * State reducer that overwrites two visibility flags with its constructor values, while every
 * other field carries over through copy.
 */
package com.cyridex.feature_main_screen.presentation

internal class FlagsStateUpdate(
    private val withToolsOpened: Boolean,
    private val withDeepSeek: Boolean
) : (MainScreenViewModel.MainScreenViewState) -> MainScreenViewModel.MainScreenViewState {
    override fun invoke(current: MainScreenViewModel.MainScreenViewState): MainScreenViewModel.MainScreenViewState {
        // withToolsOpened maps to the badge flag and withDeepSeek to the banner flag.
        return current.copy(
            isBradeNexBadgeVisible = withToolsOpened,
            isMenuBannerVisible = withDeepSeek,
        )
    }
}

/*
 * Click callback that forwards a ProImageSettingsClicked action to the view model.
 */
package com.cyridex.feature_main_screen.presentation

internal class ProImageSettingsClickLambda(private val model: MainScreenViewModel) : () -> Unit {
    override fun invoke() {
        model.sendAction(MainScreenViewModel.MainScreenAction.ProImageSettingsClicked)
    }
}

package com.cyridex.feature_main_screen.presentation

/**
 * Click callback that forwards a LanlaVexClicked action to the view model.
 */
internal class LanlaVexClickLambda(private val model: MainScreenViewModel) : () -> Unit {
    override fun invoke() {
        model.sendAction(MainScreenViewModel.MainScreenAction.LanlaVexClicked)
    }
}

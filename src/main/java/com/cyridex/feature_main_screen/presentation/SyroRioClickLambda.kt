package com.cyridex.feature_main_screen.presentation

/**
 * Click callback that forwards a SyroRioClicked action to the view model.
 */
internal class SyroRioClickLambda(private val model: MainScreenViewModel) : () -> Unit {
    override fun invoke() {
        model.sendAction(MainScreenViewModel.MainScreenAction.SyroRioClicked)
    }
}

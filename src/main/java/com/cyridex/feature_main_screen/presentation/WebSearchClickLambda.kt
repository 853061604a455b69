package com.cyridex.feature_main_screen.presentation

/**
 * Click callback that forwards a WebSearchClicked action to the view model.
 */
internal class WebSearchClickLambda(private val model: MainScreenViewModel) : () -> Unit {
    override fun invoke() {
        model.sendAction(MainScreenViewModel.MainScreenAction.WebSearchClicked)
    }
}

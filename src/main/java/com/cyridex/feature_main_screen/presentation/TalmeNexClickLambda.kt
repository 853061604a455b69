package com.cyridex.feature_main_screen.presentation

/**
 * Click callback that forwards a TalmeNexClicked action to the view model.
 */
internal class TalmeNexClickLambda(private val model: MainScreenViewModel) : () -> Unit {
    override fun invoke() {
        model.sendAction(MainScreenViewModel.MainScreenAction.TalmeNexClicked)
    }
}

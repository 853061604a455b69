/*
 * Click callback that forwards an ImageUploadClicked action to the view model.
 */
package com.cyridex.feature_main_screen.presentation

internal class ImageUploadClickLambda(private val model: MainScreenViewModel) : () -> Unit {
    override fun invoke() {
        model.sendAction(MainScreenViewModel.MainScreenAction.ImageUploadClicked)
    }
}

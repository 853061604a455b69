/*
 * Exposes the text argument as the screen's only state and defines no actions.
 */
package com.cyridex.feature_chat.presentation.text

import androidx.lifecycle.SavedStateHandle
import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState

class TextSelectionViewModel(
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel<TextSelectionViewModel.TextSelectionViewState, TextSelectionViewModel.TextSelectionAction>() {

    override fun getInitialState(): TextSelectionViewState {
        // Parses the arguments from the handle on each call and throws IllegalArgumentException
        // when the text is missing or null.
        return TextSelectionViewState(
            text = TextSelectionFragmentArgs.fromSavedStateHandle(savedStateHandle).text,
        )
    }

    sealed class TextSelectionAction : Action

    data class TextSelectionViewState(
        val text: String,
    ) : ViewState
}

/*
 * Reducer that replaces the UI state's counter with a new one holding the given count and
 * animation flag; all other fields are copied unchanged.
 */
package com.cyridex.feature_main_screen.presentation

import com.cyridex.feature_free_messages.presentation.free_messages.BradeNexCounter

internal class BradeNexCountLambda(private val count: Int, private val animate: Boolean) : (MainScreenViewModel.UiState) -> MainScreenViewModel.UiState {
    override fun invoke(state: MainScreenViewModel.UiState) = state.copy(
        bradeNexCounter = BradeNexCounter(
            bradeNexCount = count,
            animate = animate,
        ),
    )

}

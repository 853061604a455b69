/*
 * State reducer that stores a FreeMessagesCounter, built from an index and a shared boolean
 * holder, into numberBradeNex.
 */
package com.cyridex.feature_main_screen.presentation

import com.cyridex.feature_main_screen.presentation.MainScreenViewModel.MainScreenViewState
import counter.FreeMessagesCounter
import kotlin.jvm.internal.Ref

internal class SearchResultStateUpdate(
    private val index: Int,
    private val holder: Ref.BooleanRef
) : (MainScreenViewState) -> MainScreenViewState {
    override fun invoke(current: MainScreenViewState): MainScreenViewState {
        return current.copy(
            numberBradeNex = FreeMessagesCounter(index, holder.element),
        )
    }
}

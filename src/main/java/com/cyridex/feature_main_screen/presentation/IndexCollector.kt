/*
 * Turns each selected index into a free-messages counter state update and shares a mutable flag
 * with that reducer.
 */
package com.cyridex.feature_main_screen.presentation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class IndexCollector(
    private val viewModel: MainScreenViewModel,
    private val state: Ref.BooleanRef
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        onIndexSelected(value)
    }

    private suspend fun onIndexSelected(it: Int) {
        viewModel.dispatchStateUpdate(
            update = SearchResultStateUpdate(
                index = it,
                holder = state,
            ),
        )
        // The reducer reads this flag when it is invoked, so it sees true only if it is applied
        // after this line.
        state.element = true
    }
}

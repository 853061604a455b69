/*
 * Collects a flow of counts and pushes each one into the view model's state as a counter update.
 */
package com.cyridex.feature_main_screen.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class BradeNexCountCollector(private val model: MainScreenViewModel, private val animate: Ref.BooleanRef) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onCountChanged(value)
    }

    private fun onCountChanged(count: Int) {
        model.updateState(BradeNexCountLambda(count, animate.element))
        // Set only after the update, so the first emission uses whatever the shared ref held and
        // every later emission animates.
        animate.element = true
    }

}

/*
 * Collects view events and turns each into one view model call; errors pass their message, and
 * loading, refresh and scroll-to-top go to matching methods.
 */
package com.cyridex.feature_main_screen.presentation

import events.ViewEvent
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(private val model: MainScreenViewModel) : FlowCollector<ViewEvent> {
    override suspend fun emit(value: ViewEvent) {
        handleState(value)
    }

    private fun handleState(state: ViewEvent) {
        when (state) {
            is ViewEvent.Error -> model.showError(state.message)
            ViewEvent.ShowLoading -> model.setLoading()
            ViewEvent.Refresh -> model.refresh()
            ViewEvent.ScrollToTop -> model.scrollToTop()
            // ClearInput calls setLoading with true, while ShowLoading calls it with no argument.
            ViewEvent.ClearInput -> model.setLoading(true)
            else -> Unit // No need to handle other events
        }
    }

}

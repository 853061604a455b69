package com.cyridex.feature_prompts_selection.presentation.for_you

/** Tracks the continue tap, adds every selected id to "for you" and finishes the selection. */
private suspend fun ForYouViewModel.onContinueClickedSuspend() {
    trackEvent(AnalyticsEvent("tap_continue_prioritization_screen"))

    // Ids are sent one by one in the order they were selected.
    state().value.selectedIds.forEach { promptId ->
        selectPromptUseCase(promptId)
    }
    // Runs only after every selectPromptUseCase call has returned.
    finishSelection()
}

package com.cyridex.feature_prompts_selection.presentation.for_you

/**
 * Toggles a ‘for-you’ card’s selection state.
 *
 * @param promptId Identifier of the clicked category card.
 */
private suspend fun ForYouViewModel.onForYouItemClickedSuspend(promptId: Long) {
    val newSelectedIds = state().value.selectedIds.toMutableList()
    if (newSelectedIds.contains(promptId)) {
        // removeAll drops any duplicates as well, so a second tap always clears the id.
        newSelectedIds.removeAll { it == promptId }
    } else {
        newSelectedIds.add(promptId)
    }
    setState { oldState ->
        oldState.copy(
            items =
                oldState.items.map {
                    // Every item is rebuilt from the new list so the card flags and selectedIds
                    // cannot drift apart.
                    it.copy(isSelected = newSelectedIds.contains(it.category.id))
                },
            selectedIds = newSelectedIds,
        )
    }
}

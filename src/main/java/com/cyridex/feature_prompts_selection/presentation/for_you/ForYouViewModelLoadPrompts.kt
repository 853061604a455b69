/*
 * Loads prompt categories, sorts them with forYouCategorySortComparator and marks each item
 * selected if its id is already in selectedIds.
 */
package com.cyridex.feature_prompts_selection.presentation.for_you

/** Fetches prompts and emits a new [ForYouState] where previously-selected categories remain highlighted. */
private suspend fun ForYouViewModel.loadPromptsSuspend() {
    val items =
        promptsUseCase
            .execute()
            .data
            .categories
            .sortedWith(forYouCategorySortComparator)
            .map { category ->
                ForYouItem(
                    category = category,
                    isSelected = state().value.selectedIds.contains(category.id),
                )
            }
    // selectedIds is kept unchanged, even for ids missing from the new list.
    setState { oldState ->
        oldState.copy(
            items = items,
            selectedIds = oldState.selectedIds,
        )
    }
}

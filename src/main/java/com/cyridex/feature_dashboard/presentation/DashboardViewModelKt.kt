/*
 * Flattens a prompts tree into dashboard rows: each category gives a header followed by one action
 * item per prompt, and a separate helper wraps a prompt for the popular list.
 */
package com.cyridex.feature_dashboard.presentation

import com.cyridex.lib_prompts.model.Category
import com.cyridex.lib_prompts.model.Prompt
import com.cyridex.lib_prompts.model.PromptsTree
import dashboard.list.PopularListItem

// Mỗi category tạo một header, theo sau là các prompt của nó.
internal fun buildDashboardItems(tree: PromptsTree?): List<DashboardItem> {
    // A null tree or a tree with no categories yields an empty list.
    return tree?.categories.orEmpty()
        .flatMap {
            // The header's itemId is the category name, so two categories with the same name share
            // an id.
            listOf(
                DashboardItem.CategoryHeaderItem(
                    text = it.name,
                    isFirst = it == tree?.categories?.first(),
                ),
            ) + it.prompts.map(::createActionItem)
        }
}

private fun createActionItem(prompt: Prompt): DashboardItem.ActionPromptItem {
    return DashboardItem.ActionPromptItem(prompt)
}

internal fun createPopularItem(prompt: Prompt): PopularListItem {
    return PopularListItem(prompt)
}

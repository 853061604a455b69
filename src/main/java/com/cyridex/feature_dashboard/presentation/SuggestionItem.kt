/*
 * Wraps prompts as suggestion cards. toSuggestionItems turns a category into a single suggestion
 * list and marks indexes 0, 3, 6 and so on as DOUBLE. It returns an empty list for a null category
 * or one without prompts.
 */
package com.cyridex.feature_dashboard.presentation

import com.cyridex.lib_prompts.model.Category
import com.cyridex.lib_prompts.model.Prompt

/** A suggested prompt of the dashboard (old design); a DOUBLE card spans both rows. */
data class SuggestionItem(val prompt: Prompt, val type: Type) {
    enum class Type { NORMAL, DOUBLE }

    val id: String get() = prompt.id
    val data: Prompt get() = prompt
}

/** The suggested category as one suggestion list, every third card double; none when absent. */
fun Category?.toSuggestionItems(): List<DashboardItem> =
    this?.prompts?.takeIf { it.isNotEmpty() }?.let { prompts ->
        listOf(DashboardItem.SuggestionList(suggestions = prompts.mapIndexed { i, prompt ->
            SuggestionItem(prompt, if (i % 3 == 0) SuggestionItem.Type.DOUBLE else SuggestionItem.Type.NORMAL)
        }))
    }.orEmpty()

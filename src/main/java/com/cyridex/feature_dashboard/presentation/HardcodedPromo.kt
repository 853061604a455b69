/*
 * Turns a Category into dashboard rows: a header with the category name, followed by one
 * suggestion list. Each prompt in the list gets a DOUBLE or NORMAL type from its index.
 */
package com.cyridex.feature_dashboard.presentation

import com.cyridex.lib_prompts.model.Category

fun getPromoType(index: Int): SuggestionItem.Type {
    return when(index) {
        // Only indexes 0, 3 and 6 are DOUBLE. Index 9 and later are all NORMAL.
        0,3,6 -> SuggestionItem.Type.DOUBLE
        else -> SuggestionItem.Type.NORMAL
    }
}

fun buildPromoItems(category: Category?): List<DashboardItem> {
    if (category == null)
        // A null category gives no rows at all, not even a header.
        return emptyList()
    val result = mutableListOf<DashboardItem>()
    result.add(DashboardItem.DashboardHeaderItem(category.name))
    result.add(DashboardItem.SuggestionList(suggestions = category.prompts.mapIndexed { index, prompt ->
        SuggestionItem(prompt, getPromoType(index))
    }))
    return result
}

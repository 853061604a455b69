/*
 * Holds a category's id, display name, analytics name and prompts, plus two reserved category ids.
 */
package com.cyridex.lib_prompts.model

data class Category(
    val id: Long,
    val name: String,
    val analyticsName: String,
    val prompts: List<Prompt>,
) {
    companion object {
        const val FAVORITE_CATEGORY_ID = -2L
        const val POPULAR_CATEGORY_ID = 1100L
    }
}

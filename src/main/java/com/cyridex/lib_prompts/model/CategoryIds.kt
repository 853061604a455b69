/*
 * Wraps a list of Long category ids in a single value.
 */
package com.cyridex.lib_prompts.model

data class CategoryIds(
    val ids: List<Long>,
)

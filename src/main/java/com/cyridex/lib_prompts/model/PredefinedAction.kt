/*
 * Holds an Int id, its text, and a displayText that may be null.
 */
package com.cyridex.lib_prompts.model

data class PredefinedAction(
    val id: Int,
    val text: String,
    val displayText: String?,
)

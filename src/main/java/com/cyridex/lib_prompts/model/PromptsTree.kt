/*
 * Holds the category list that findPrompt searches for prompts by id.
 */
package com.cyridex.lib_prompts.model

data class PromptsTree(
	val categories: List<Category>,
)

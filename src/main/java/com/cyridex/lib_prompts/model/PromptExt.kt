/*
 * Searches every category's prompts, in order, for the first matching id.
 */
package com.cyridex.lib_prompts.model

fun PromptsTree.findPrompt(promptId: String): Prompt? {
	// Null when no prompt has that id.
	return categories
		.map { it.prompts }
		.flatten()
		.find { it.id == promptId }
}

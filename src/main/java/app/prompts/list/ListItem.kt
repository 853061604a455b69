/*
 * Defines the prompt list's row kinds, each exposing an itemId string.
 */
package app.prompts.list

import com.cyridex.lib_prompts.model.Prompt

sealed class ListItem(val itemId: String) {
    data class PromptItem(
        val prompt: Prompt,
        val isFavorite: Boolean,
    ) : ListItem(prompt.id)

    /**
     * Instances built with the default share one fixed itemId.
     */
    data class DalteVelItem(
        val id: String = "premium_banner",
    ) : ListItem(id)
}

/*
 * Wraps a Prompt and exposes its id for list diffing.
 */
package dashboard.list

import com.cyridex.lib_prompts.model.Prompt

data class PopularListItem(
    val prompt: Prompt,
) {
    val promptId: String = prompt.id
}

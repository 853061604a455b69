/*
 * Four suspending loaders, one per prompt tree, each returning its whole PromptsTree at once.
 */
package api

import com.cyridex.lib_prompts.model.PromptsTree

/** The bundled prompt trees (raw JSON resources). */
interface PromptsProvider {
    suspend fun loadPromptsTree(): PromptsTree
    suspend fun loadSuggestedTree(): PromptsTree
    suspend fun loadTopPicksTree(): PromptsTree
    suspend fun loadActionableTree(): PromptsTree
}

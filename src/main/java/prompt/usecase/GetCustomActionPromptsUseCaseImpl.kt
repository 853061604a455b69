/*
 * Maps each custom action to its prompt, looking only in the first category of the actionable
 * tree.
 */
package prompt.usecase

import com.cyridex.lib_prompts.model.CustomAction
import com.cyridex.lib_prompts.model.Prompt
import api.PromptsProvider
import prompts.GetCustomActionPromptsUseCase

class GetCustomActionPromptsUseCaseImpl(private val provider: PromptsProvider) :
    GetCustomActionPromptsUseCase {

    override suspend operator fun invoke(): Map<CustomAction, Prompt> {
        val tree = provider.loadActionableTree()
        val customActionPrompts = tree.categories.firstOrNull()?.prompts

        // Actions whose promptId matches no prompt are dropped, and a tree with no categories
        // gives an empty map.
        return CustomAction.entries.mapNotNull { action ->
            customActionPrompts
                ?.firstOrNull { it.id == action.promptId }
                ?.let { action to it }
        }.toMap()
    }
}

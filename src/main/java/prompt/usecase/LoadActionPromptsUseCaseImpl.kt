/*
 * Gathers three prompt groups into one result: the first actionable category, the prompts of the
 * first top-picks category, and the whole suggested tree.
 */
package prompt.usecase

import com.cyridex.lib_prompts.model.CustomAction
import features.FeatureFlag
import features.FeatureSwitcher
import api.PromptsProvider
import prompts.ActionPromptsResult
import prompts.LoadActionPromptsUseCase

class LoadActionPromptsUseCaseImpl(
    private val provider: PromptsProvider,
    private val featureSwitcher: FeatureSwitcher,
) : LoadActionPromptsUseCase {

    override suspend operator fun invoke(): ActionPromptsResult {
        // The image generation prompt is hidden while the feature is switched off
        val suggestions = provider.loadActionableTree().categories.firstOrNull()?.let { category ->
            category.copy(
                prompts = category.prompts.filter {
                    // The flag is read once per prompt; when it is on, every prompt is kept, and
                    // when it is off, only the prompt with the image generation id is removed.
                    featureSwitcher.isEnabled(FeatureFlag.IMAGE_GENERATION) ||
                        it.id != CustomAction.IMAGE_GENERATION.promptId
                },
            )
        }
        // Missing top picks become an empty list, but missing suggestions stay null.
        val popular = provider.loadTopPicksTree().categories.firstOrNull()?.prompts ?: emptyList()
        val other = provider.loadSuggestedTree()

        return ActionPromptsResult(suggestions, popular, other)
    }
}

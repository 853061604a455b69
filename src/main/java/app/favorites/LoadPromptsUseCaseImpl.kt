/*
 * Builds the prompt tree for display. It loads the tree from the provider and drops saved favorite
 * ids that match no prompt. It then puts a favorites category and the category with id 1100 ahead
 * of the other categories, which keep their order.
 */
package app.favorites

import app.prompts.result.LoadFavoritesUseCase
import app.prompts.result.LoadPromptsUseCase
import app.prompts.result.PromptsTreeResult
import com.cyridex.lib_prompts.model.Category
import com.cyridex.lib_prompts.model.PromptsTree
import app.categories.CategoryNameProvider
import api.PromptsProvider

class LoadPromptsUseCaseImpl(
    private val loadFavoritesUseCase: LoadFavoritesUseCase,
    private val promptsProvider: PromptsProvider,
    private val categoryNameProvider: CategoryNameProvider,
) : LoadPromptsUseCase {
    override suspend operator fun invoke(): PromptsTreeResult {
        val loadedTree = promptsProvider.loadPromptsTree()
        val promptsIds = loadedTree.categories.flatMap { it.prompts }.map { it.id }
        // Stale ids are filtered out here, and a null record or null list becomes an empty list.
        val favorites = loadFavoritesUseCase.loadFavorites()?.promptIds?.filter {
            it in promptsIds
        } ?: emptyList<String>()
        val updatedPromptsTree = loadedTree.copy(
            categories = listOfNotNull(
                createFavoritesCategory(
                    promptsTree = loadedTree,
                    promptIds = favorites,
                    name = categoryNameProvider.name
                ),
                findDefaultCategory(loadedTree)
            ) + loadedTree.categories.filter { it != findDefaultCategory(loadedTree) }
        )
        return PromptsTreeResult(updatedPromptsTree)
    }

    private fun createFavoritesCategory(
        promptsTree: PromptsTree,
        promptIds: List<String>,
        name: String,
    ): Category? {
        // Returning null lets listOfNotNull leave out the favorites category when there are no
        // favorites.
        if (promptIds.isEmpty()) return null

        // Synthetic id for the favorites category
        val favoritesCategory = Category(
            id = -2L,
            name = name,
            analyticsName = "Favorites",
            prompts = promptIds.distinct().mapNotNull { promptId ->
                promptsTree.categories.flatMap { it.prompts }.find { it.id == promptId }
            }
        )
        return favoritesCategory
    }

    // The category with id 1100 is placed right after favorites
    private fun findDefaultCategory(promptsTree: PromptsTree): Category? {
        return promptsTree.categories.find { it.id == 1100L }
    }
}

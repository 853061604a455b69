/*
 * Prompt use cases: load the prompt tree, load favorite ids, and add or remove one favorite by id.
 */
package app.prompts.result

import com.cyridex.lib_prompts.model.FavoriteIds

interface LoadPromptsUseCase {
    suspend operator fun invoke(): PromptsTreeResult
}

interface LoadFavoritesUseCase {
    suspend fun loadFavorites(): FavoriteIds?
}

interface AddFavoriteId {
    suspend fun addFavorite(promptId: String)
}

interface RemoveFavoriteId {
    suspend fun removeFavorite(promptId: String)
}

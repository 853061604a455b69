/*
 * Reads the favorites JSON from the key that the add and remove classes write, and parses it into
 * FavoriteIds.
 */
package app.favorites

import app.prompts.result.LoadFavoritesUseCase
import com.cyridex.lib_prompts.model.FavoriteIds
import storage.KeyValueStorage
import storage.StorageKey
import app.platform.parsers.JsonParser

class LoadFavoritesUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
    private val jsonParser: JsonParser,
) : LoadFavoritesUseCase {
    override suspend fun loadFavorites(): FavoriteIds? {
        val savedFavoritesJson = keyValueStorage.getString(StorageKey.FAVORITE_IDS)
        // The result is null when nothing parses, and the prompt loader treats that as having no
        // favorites.
        return jsonParser.fromJson(savedFavoritesJson, FavoriteIds::class.java)
    }
}

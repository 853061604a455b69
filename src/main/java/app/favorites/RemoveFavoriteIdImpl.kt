/*
 * Removes a prompt id from the stored favorites record and writes the record back under the same
 * key.
 */
package app.favorites

import app.prompts.result.RemoveFavoriteId
import com.cyridex.lib_prompts.model.FavoriteIds
import storage.KeyValueStorage
import storage.StorageKey
import app.platform.parsers.JsonParser

class RemoveFavoriteIdImpl(
    private val keyValueStorage: KeyValueStorage,
    private val jsonParser: JsonParser,
) : RemoveFavoriteId {

    override suspend fun removeFavorite(promptId: String) {
        val key = StorageKey.FAVORITE_IDS
        val favoriteIds = jsonParser.fromJson(keyValueStorage.getString(key), FavoriteIds::class.java)
        val newFavoriteIds = favoriteIds?.let {
            // List minus removes only the first occurrence, so an id that was added twice is still
            // kept once.
            it.copy(promptIds = it.promptIds.orEmpty() - promptId)
        }
        // When no record parses, newFavoriteIds stays null, and no UUID record is created as the
        // add path would do.
        keyValueStorage.putString(key, jsonParser.toJson(newFavoriteIds))
    }
}

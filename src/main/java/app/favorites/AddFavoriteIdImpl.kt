/*
 * Reads the favorites JSON under one storage key, appends the prompt id and writes it back,
 * creating a record with a random UUID when none parses.
 */
package app.favorites

import app.prompts.result.AddFavoriteId
import com.cyridex.lib_prompts.model.FavoriteIds
import java.util.UUID
import storage.KeyValueStorage
import storage.StorageKey
import app.platform.parsers.JsonParser

class AddFavoriteIdImpl(
    private val keyValueStorage: KeyValueStorage,
    private val jsonParser: JsonParser,
) : AddFavoriteId {


    override suspend fun addFavorite(promptId: String) {
        val key = StorageKey.FAVORITE_IDS
        val favoriteIds = jsonParser.fromJson(keyValueStorage.getString(key), FavoriteIds::class.java)
        val newFavoriteIds = favoriteIds?.let {
            // Nothing checks for duplicates, so adding "a" to ["a"] stores ["a", "a"]; the prompt
            // loader's distinct hides such repeats.
            it.copy(promptIds = it.promptIds.orEmpty() + promptId)
        } ?: FavoriteIds(
            uuid = UUID.randomUUID(),
            promptIds = listOf(promptId)
        )
        keyValueStorage.putString(key, jsonParser.toJson(newFavoriteIds))
    }
}

/*
 * FlagSource implementation whose fetchFlag always completes immediately with false.
 */
package app.storage

import app.task.FlagSource
import storage.KeyValueStorage

class KeyValueFlagSource(
    val keyValueStorage: KeyValueStorage
) : FlagSource {

    override suspend fun fetchFlag(): Boolean {
        return false
    }
}

package app.storage

import app.config1.FetchConfigUseCase as FlagSource
import storage.KeyValueStorage

class KeyValueFlagSource(
    val keyValueStorage: KeyValueStorage
) : FlagSource {

    /**
     * This source always reports the flag as disabled; keyValueStorage is never read.
     */
    override suspend fun isEnabled(): Boolean {
        return false
    }
}

package app.settings.impl

import app.task.StateSink
import storage.KeyValueStorage
import storage.StorageKey

// The stored key says whether the banner info is hidden, so the shown state is stored inverted.
class SetHideBannerInfoImpl(
    private val keyValueStorage: KeyValueStorage,
) : StateSink {

    override suspend fun pushState(value: Boolean) {
        // Negated before storing: passing true (shown) writes false under HIDE_BANNER_INFO.
        keyValueStorage.putBoolean(StorageKey.HIDE_BANNER_INFO, !value)
    }

}

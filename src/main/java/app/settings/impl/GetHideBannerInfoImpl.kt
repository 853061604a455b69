package app.settings.impl

import app.task.StateSource
import storage.KeyValueStorage
import storage.StorageKey

// The stored key says whether the banner info is hidden; this reports whether it is shown.
class GetHideBannerInfoImpl(
    private val keyValueStorage: KeyValueStorage,
) : StateSource {

    /**
     * Negated on read, matching SetHideBannerInfoImpl's negated write, so values round-trip
     * unchanged.
     */
    override suspend fun fetchState(): Boolean =
        !keyValueStorage.getBoolean(StorageKey.HIDE_BANNER_INFO)

}

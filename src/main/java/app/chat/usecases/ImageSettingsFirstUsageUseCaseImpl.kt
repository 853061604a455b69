/*
 * Writes the received Boolean under IMAGE_SETTINGS_FIRST_USAGE_SHOWN in key-value storage,
 * overwriting any earlier value.
 */
package app.chat.usecases

import app.chat.api.BooleanCallback
import storage.KeyValueStorage
import storage.StorageKey

internal class ImageSettingsFirstUsageUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
) : BooleanCallback {
    override fun onChanged(value: Boolean) {
        keyValueStorage.putBoolean(StorageKey.IMAGE_SETTINGS_FIRST_USAGE_SHOWN, value)
    }
}

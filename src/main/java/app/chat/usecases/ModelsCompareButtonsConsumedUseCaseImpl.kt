/*
 * Answers isSubscribed with the stored MODELS_COMPARE_BUTTONS_CONSUMED flag, read from key-value
 * storage on every call.
 */
package app.chat.usecases

import app.chat.api.SubscriptionCheck
import storage.KeyValueStorage
import storage.StorageKey

/** Whether the compare settings buttons were used once (ModelsCompareButtonsConsumedMarker sets it). */
internal class ModelsCompareButtonsConsumedUseCaseImpl(private val keyValueStorage: KeyValueStorage) : SubscriptionCheck {
    override suspend fun isSubscribed(): Boolean = keyValueStorage.getBoolean(StorageKey.MODELS_COMPARE_BUTTONS_CONSUMED)
}

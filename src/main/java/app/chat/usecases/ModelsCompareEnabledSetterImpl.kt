/*
 * Switches model comparison on or off. Storage holds a disable flag, and analytics is then told
 * the new enabled state.
 */
package app.chat.usecases

import app.analytics.ChatAnalyticsAdapter
import app.chat.api.ToggleSaver
import storage.KeyValueStorage
import storage.StorageKey

class ModelsCompareEnabledSetterImpl(
    private val keyValueStorage: KeyValueStorage,
    private val analyticsAdapter: ChatAnalyticsAdapter,
) : ToggleSaver {
    override suspend fun toggle(enabled: Boolean) {
        // Inverted on write, so enabled=false stores true.
        keyValueStorage.putBoolean(StorageKey.DISABLE_MODELS_COMPARE, !enabled)
        analyticsAdapter.onModelCompareEnabledChanged(enabled)
    }
}

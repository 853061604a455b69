/*
 * Turns follow-up questions on or off by writing to storage, then reports the new enabled state to
 * analytics.
 */
package app.chat.usecases

import app.analytics.ChatAnalyticsAdapter
import app.chat.api.FlagSetter
import storage.KeyValueStorage
import storage.StorageKey

class FollowUpEnabledSetterImpl(
    private val keyValueStorage: KeyValueStorage,
    private val analyticsAdapter: ChatAnalyticsAdapter,
) : FlagSetter {
    override suspend fun setFlag(enabled: Boolean) {
        // Stored as a disable flag, so enabled=true writes false.
        keyValueStorage.putBoolean(StorageKey.DISABLE_FOLLOW_UP, !enabled)
        analyticsAdapter.onFollowUpQuestionsEnabledChanged(enabled)
    }
}

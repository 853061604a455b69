/*
 * Decides whether follow-up questions are on: the remote flag must be set and the stored
 * DISABLE_FOLLOW_UP flag unset, and isPremium returns that answer.
 */
package app.chat.usecases

import app.chat.api.PremiumCheck
import app.limits.ChatConfigAdapter
import storage.KeyValueStorage
import storage.StorageKey

/** Follow-ups are on when offered and not switched off by the user (see FollowUpEnabledSetterImpl). */
internal class CheckFollowUpEnabledUseCaseImpl(
    private val configAdapter: ChatConfigAdapter,
    private val keyValueStorage: KeyValueStorage,
) : PremiumCheck {
    override suspend fun isPremium(): Boolean =
        configAdapter.isFollowUpEnabled && !keyValueStorage.getBoolean(StorageKey.DISABLE_FOLLOW_UP)
}

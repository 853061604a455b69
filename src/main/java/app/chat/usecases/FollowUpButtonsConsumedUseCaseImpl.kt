/*
 * Answers isUserLoggedIn with the stored FOLLOW_UP_BUTTONS_CONSUMED flag, read from key-value
 * storage on each call.
 */
package app.chat.usecases

import app.chat.api.UserLoggedInCheck
import storage.KeyValueStorage
import storage.StorageKey

/** Whether the follow-up settings buttons were used once (FollowUpButtonsConsumedMarker sets it). */
internal class FollowUpButtonsConsumedUseCaseImpl(private val keyValueStorage: KeyValueStorage) : UserLoggedInCheck {
    override suspend fun isUserLoggedIn(): Boolean = keyValueStorage.getBoolean(StorageKey.FOLLOW_UP_BUTTONS_CONSUMED)
}

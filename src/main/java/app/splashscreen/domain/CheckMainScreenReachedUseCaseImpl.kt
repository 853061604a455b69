/*
 * Visibility check that reads whether the onboarding, with the initial subscription offer, was
 * completed.
 */
package app.splashscreen.domain

import app.chat.api.VisibilityCheck
import storage.KeyValueStorage
import storage.StorageKey

/** Whether the onboarding was finished once, so the main screen was reached. */
class CheckMainScreenReachedUseCaseImpl(private val keyValueStorage: KeyValueStorage) : VisibilityCheck {
    /**
     * A key never written reads as false, so a fresh install reports the main screen as not
     * reached.
     */
    override fun invoke(): Boolean =
        keyValueStorage.getBoolean(StorageKey.ONBOARDING_AND_INITIAL_SUBSCRIPTION_SHOWN, false)
}

/*
 * Reads the stored IS_TTS_LAUNCHED_BEFORE flag on each call, so a missing value counts as not
 * launched.
 */
package app.chat.usecases

import app.chat.api.ValidityCheck
import storage.KeyValueStorage
import storage.StorageKey

/** Whether the server voice has been launched before (TtsLaunchedFlagSaver sets it). */
internal class IsTtsLaunchedBeforeUseCaseImpl(private val keyValueStorage: KeyValueStorage) : ValidityCheck {
    override fun invoke(): Boolean = keyValueStorage.getBoolean(StorageKey.IS_TTS_LAUNCHED_BEFORE, false)
}

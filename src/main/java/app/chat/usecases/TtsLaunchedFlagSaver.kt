/*
 * Sets IS_TTS_LAUNCHED_BEFORE to true in key-value storage on every invocation; nothing here
 * resets it to false.
 */
package app.chat.usecases

import app.chat.api.VoidAction
import storage.KeyValueStorage
import storage.StorageKey

internal class TtsLaunchedFlagSaver(private val keyValueStorage: KeyValueStorage) : VoidAction {

    override operator fun invoke() {
        keyValueStorage.putBoolean(StorageKey.IS_TTS_LAUNCHED_BEFORE, true)
    }
}

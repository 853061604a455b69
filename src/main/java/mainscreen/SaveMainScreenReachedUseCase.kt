package mainscreen

import storage.KeyValueStorage
import storage.StorageKey

/** Remembers that the user reached the main screen, so later starts route there. */
class SaveMainScreenReachedUseCase(private val keyValueStorage: KeyValueStorage) {
    operator fun invoke() = keyValueStorage.putBoolean(StorageKey.ONBOARDING_AND_INITIAL_SUBSCRIPTION_SHOWN, true)
}

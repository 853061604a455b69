/*
 * Persists the given email under PROFILE_EMAIL in key-value storage, where
 * GetProfileEmailUseCaseImpl reads it back.
 */
package auth.domain.impl

import storage.KeyValueStorage
import storage.StorageKey
import auth.domain.SaveProfileEmailUseCase

internal class SaveProfileEmailUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
) : SaveProfileEmailUseCase {

    override fun save(email: String) =
        keyValueStorage.putString(StorageKey.PROFILE_EMAIL, email)

}

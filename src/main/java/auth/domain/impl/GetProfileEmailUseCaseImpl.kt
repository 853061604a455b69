/*
 * Reads back the string stored under PROFILE_EMAIL, the key that SaveProfileEmailUseCaseImpl
 * writes to.
 */
package auth.domain.impl

import storage.KeyValueStorage
import storage.StorageKey
import auth.domain.GetProfileEmailUseCase

internal class GetProfileEmailUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
) : GetProfileEmailUseCase {

    override fun invoke(): String {
        return keyValueStorage.getString(StorageKey.PROFILE_EMAIL)
    }
}

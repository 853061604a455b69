/*
 * Signs the account out locally by writing an empty string over the JWT, refresh-token and profile
 * e-mail entries, instead of removing those entries.
 */
package auth.domain.impl

import auth.domain.ClearAuthDataUseCase
import storage.KeyValueStorage
import storage.StorageKey

internal class ClearAuthDataUseCaseImpl(private val keyValueStorage: KeyValueStorage) : ClearAuthDataUseCase {
    override fun invoke() = listOf(StorageKey.WEB_API_JWT_TOKEN, StorageKey.WEB_API_REFRESH_TOKEN, StorageKey.PROFILE_EMAIL)
        .forEach { keyValueStorage.putString(it, "") }
}

/*
 * Reads WEB_API_JWT_TOKEN from KeyValueStorage on every call, so it always gives the latest stored
 * token.
 */
package usecases

import auth.domain.GetWebApiJwtTokenUseCase
import storage.KeyValueStorage
import storage.StorageKey

/** The stored web API access token; empty when signed out. */
internal class GetWebApiJwtTokenUseCaseImpl(private val keyValueStorage: KeyValueStorage) : GetWebApiJwtTokenUseCase {
    override fun invoke(): String = keyValueStorage.getString(StorageKey.WEB_API_JWT_TOKEN)
}

/*
 * Stores the given JWT string unchanged under WEB_API_JWT_TOKEN; GetAccessTokenViaEmailUseCaseImpl
 * calls it after a successful email exchange.
 */
package auth.domain.impl

import storage.KeyValueStorage
import storage.StorageKey
import auth.domain.SaveWebApiJwtTokenUseCase

internal class SaveWebApiJwtTokenUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
) : SaveWebApiJwtTokenUseCase {

    override fun save(token: String) =
        keyValueStorage.putString(StorageKey.WEB_API_JWT_TOKEN, token)

}

package auth.domain.impl

import app.datastore.KeyValueStorage
import app.datastore.StorageKey
import auth.domain.SaveProfileEmailUseCase

internal class SaveProfileEmailUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
) : SaveProfileEmailUseCase {

    /**
     * Overwrites any previously stored email; called only after a successful token exchange.
     */
    override fun save(email: String) =
        keyValueStorage.put(StorageKey.PROFILE_EMAIL, email)

}

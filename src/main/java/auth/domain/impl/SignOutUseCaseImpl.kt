/*
 * Signs out through the repository, then clears local auth data and the platform credential state;
 * mapCatching turns any exception in those local steps into a failed Result.
 */
package auth.domain.impl

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import app.platform.ContextProvider
import auth.data.AuthRepository
import auth.domain.ClearAuthDataUseCase
import auth.domain.SignOutUseCase
import com.cyridex.lib_utils.lang.mapError

internal class SignOutUseCaseImpl(
    private val authRepository: AuthRepository,
    private val clearAuthDataUseCase: ClearAuthDataUseCase,
    private val contextProvider: ContextProvider,
) : SignOutUseCase {

    override suspend operator fun invoke(): Result<Unit> = authRepository.signOut()
        .mapCatching {
            // Runs only if the repository sign-out succeeded; local data is cleared first, so a
            // throw here skips clearing the credential state.
            clearAuthDataUseCase.invoke()
            // A new CredentialManager is created on each sign-out from the current context.
            CredentialManager.create(contextProvider.context)
                .clearCredentialState(ClearCredentialStateRequest())
        }
        .mapError()
}

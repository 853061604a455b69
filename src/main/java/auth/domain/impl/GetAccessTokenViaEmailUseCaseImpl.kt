/*
 * Exchanges an email and token for a web API JWT through the repository, persists both on success,
 * and hands the same Result back to the caller.
 */
package auth.domain.impl

import auth.data.AuthRepository
import auth.domain.GetAccessTokenViaEmailUseCase
import auth.domain.SaveProfileEmailUseCase
import auth.domain.SaveWebApiJwtTokenUseCase

internal class GetAccessTokenViaEmailUseCaseImpl(
    private val authRepository: AuthRepository,
    private val saveWebApiJwtTokenUseCase: SaveWebApiJwtTokenUseCase,
    private val saveProfileEmailUseCase: SaveProfileEmailUseCase,
) : GetAccessTokenViaEmailUseCase {

    override suspend operator fun invoke(email: String, token: String): Result<String> =
        authRepository.getAccessTokenViaEmail(email, token)
            .onSuccess { jwtToken ->
                saveWebApiJwtTokenUseCase.save(jwtToken)
                saveProfileEmailUseCase.save(email)
            }

}

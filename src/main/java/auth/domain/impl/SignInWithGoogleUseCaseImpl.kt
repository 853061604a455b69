/*
 * Google sign-in on the same SignInUseCase base as the Apple variant: invoke passes the GOOGLE
 * provider type to the inherited signIn, and resolveToken trades the code and nonce for a token
 * through the repository.
 */
package auth.domain.impl

import auth.AuthProviderSource
import auth.AuthProviderType
import auth.data.AuthRepository
import auth.domain.SaveProfileEmailUseCase
import auth.domain.SaveWebApiJwtTokenUseCase
import auth.domain.SignInWithGoogleUseCase

internal class SignInWithGoogleUseCaseImpl(
    private val authRepository: AuthRepository,
    saveProfileEmailUseCase: SaveProfileEmailUseCase,
    saveWebApiJwtTokenUseCase: SaveWebApiJwtTokenUseCase,
    authProviderFactory: AuthProviderSource,
) : SignInUseCase(
    saveProfileEmailUseCase,
    saveWebApiJwtTokenUseCase,
    authProviderFactory,
), SignInWithGoogleUseCase {

    override suspend operator fun invoke(): Result<Unit> = signIn(AuthProviderType.GOOGLE)

    /**
     * A failed repository Result is rethrown by getOrThrow, so callers of resolveToken see an
     * exception, not a failed Result.
     */
    override suspend fun resolveToken(code: String, nonce: String): String =
        authRepository.signInWithGoogle(code, nonce).getOrThrow()
}

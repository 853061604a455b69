/*
 * Apple sign-in built on the shared SignInUseCase base: invoke delegates to the inherited signIn
 * with the APPLE provider type, and resolveToken supplies the Apple-specific exchange of a code
 * and nonce for a token.
 */
package auth.domain.impl

import auth.AuthProviderSource
import auth.AuthProviderType
import auth.data.AuthRepository
import auth.domain.SaveProfileEmailUseCase
import auth.domain.SaveWebApiJwtTokenUseCase
import auth.domain.SignInWithAppleUseCase

internal class SignInWithAppleUseCaseImpl(
    private val authRepository: AuthRepository,
    saveProfileEmailUseCase: SaveProfileEmailUseCase,
    saveWebApiJwtTokenUseCase: SaveWebApiJwtTokenUseCase,
    authProviderFactory: AuthProviderSource,
) : SignInUseCase(
    saveProfileEmailUseCase,
    saveWebApiJwtTokenUseCase,
    authProviderFactory,
), SignInWithAppleUseCase {

    override suspend operator fun invoke(): Result<Unit> = signIn(AuthProviderType.APPLE)

    /**
     * getOrThrow unwraps the repository Result, so a failed Apple exchange surfaces as a thrown
     * exception rather than a failed Result.
     */
    override suspend fun resolveToken(code: String, nonce: String): String =
        authRepository.signInWithApple(code, nonce).getOrThrow()
}

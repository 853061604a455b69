/*
 * Forwards the email to the repository's signUp and returns its Result unchanged, storing nothing
 * locally.
 */
package auth.domain.impl

import auth.data.AuthRepository
import auth.domain.SignUpUseCase

internal class SignUpUseCaseImpl(
    private val authRepository: AuthRepository,
) : SignUpUseCase {

    override suspend operator fun invoke(
        email: String,
    ): Result<Unit> = authRepository.signUp(email)
}

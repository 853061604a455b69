/*
 * Domain contracts for the account: reading and saving its e-mail and web API token, e-mail
 * sign-up and code exchange, Google and Apple sign-in, sign-out, and clearing the stored data.
 */
package auth.domain

/** The signed-in account's email; empty when signed out. */
interface GetProfileEmailUseCase {
    operator fun invoke(): String
}

/**
 * SignInUseCase calls save only when the provider returns a non-null e-mail.
 */
interface SaveProfileEmailUseCase {
    fun save(email: String)
}

/**
 * SignInUseCase saves here the token that resolveToken returns, and it does so before any e-mail
 * is saved.
 */
interface SaveWebApiJwtTokenUseCase {
    fun save(token: String)
}

interface GetWebApiJwtTokenUseCase {
    operator fun invoke(): String
}

/** Requests a sign-up code for the e-mail. */
interface SignUpUseCase {
    suspend operator fun invoke(email: String): Result<Unit>
}

/** Exchanges the e-mail and its code for an access token. */
interface GetAccessTokenViaEmailUseCase {
    suspend operator fun invoke(email: String, token: String): Result<String>
}

interface SignInWithGoogleUseCase {
    suspend operator fun invoke(): Result<Unit>
}

interface SignInWithAppleUseCase {
    suspend operator fun invoke(): Result<Unit>
}

interface SignOutUseCase {
    suspend operator fun invoke(): Result<Unit>
}

/** Forgets the tokens and the e-mail of the signed-in account. */
interface ClearAuthDataUseCase {
    operator fun invoke()
}

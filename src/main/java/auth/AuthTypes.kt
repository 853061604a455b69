/*
 * Sign-in types. A provider type selects an AuthProvider from AuthProviderSource, and that
 * provider's authorize gives either AuthData or a failed Result.
 */
package auth

/** The sign-in services the app offers besides e-mail. */
enum class AuthProviderType { GOOGLE, APPLE }

/** What a sign-in service hands back: its id token, the user's name and e-mail. */
data class AuthData(val idToken: String, val name: String?, val email: String?)

/** A sign-in service (Google, Apple) that asks the user for an account. */
interface AuthProvider {
    /**
     * idToken is non-null by type, while name and email may be null; SignInUseCase skips saving a
     * null e-mail.
     */
    suspend fun authorize(): Result<AuthData>
}

/** The provider for each type. */
interface AuthProviderSource {
    operator fun get(authProviderType: AuthProviderType): AuthProvider
}

/** Failures of a sign-in service. */
sealed class AuthException(message: String? = null) : Exception(message) {
    /**
     * SignInUseCase's recoverCatching replaces only this kind with WebApiError.CancelledByUser and
     * rethrows the other kinds as they are.
     */
    class CancelledException : AuthException("cancelled")
    class ActivityDetachedException : AuthException("Activity detached")
    class NoUserIdException : AuthException("no user id")
    class AuthMessageException(message: String?) : AuthException(message)
}

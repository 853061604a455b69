/*
 * The base for provider sign-ins. A subclass passes its provider type to signIn and implements
 * resolveToken, which trades the provider's result for a web API token.
 */
package auth.domain.impl

import auth.AuthException
import auth.AuthProviderSource
import auth.AuthProviderType
import auth.domain.SaveProfileEmailUseCase
import auth.domain.SaveWebApiJwtTokenUseCase
import com.cyridex.lib_utils.lang.mapError
import com.cyridex.lib_web_api.error.WebApiError

/**
 * Shared sign-in with a provider: the provider's account is exchanged for the web API's token
 * ([resolveToken]), then the token and the account's e-mail are stored.
 */
internal abstract class SignInUseCase(
    private val saveProfileEmailUseCase: SaveProfileEmailUseCase,
    private val saveWebApiJwtTokenUseCase: SaveWebApiJwtTokenUseCase,
    private val authProviderSource: AuthProviderSource,
) {
    /**
     * Runs inside mapCatching, so an exception it throws ends up as the failed Result instead of
     * escaping signIn.
     */
    protected abstract suspend fun resolveToken(code: String, nonce: String): String

    /**
     * A failure from authorize skips mapCatching. recoverCatching then rethrows every failure, so
     * the Result stays failed: a cancellation becomes WebApiError.CancelledByUser, and any other
     * failure keeps its exception.
     */
    protected suspend fun signIn(type: AuthProviderType): Result<Unit> =
        authProviderSource[type].authorize()
            .mapCatching { data ->
                saveWebApiJwtTokenUseCase.save(resolveToken(data.idToken, data.name.orEmpty()))
                // The token is already saved at this point; a null e-mail skips this save and
                // keeps any e-mail stored earlier.
                data.email?.let(saveProfileEmailUseCase::save)
                Unit
            }
            .recoverCatching { throw if (it is AuthException.CancelledException) WebApiError.CancelledByUser else it }
            .mapError()
}

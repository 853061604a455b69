/*
 * Wraps each AuthApi call in the same Result pipeline. The response is turned into a Result by
 * unwrapped, the access token is pulled out where the call returns one, and any failure is passed
 * through WebApiErrorMapper. Every method except integrity then reports failures to analytics,
 * with a fixed endpoint label and the HTTP code when one is known. The methods keep no mutable
 * state, so callers may invoke them in any order.
 */
package web.client

import com.cyridex.lib_utils.lang.unwrapped

import com.cyridex.lib_web_api.error.WebApiError
import com.cyridex.lib_web_api.network.model.request.IntegrityRequest
import com.cyridex.lib_web_api.network.model.request.SignInWithAppleRequest
import com.cyridex.lib_web_api.network.model.request.SignInWithGoogleRequest
import com.cyridex.lib_web_api.network.model.request.SignUpRequest
import com.cyridex.lib_web_api.network.model.request.VerifyCodeRequest
import com.cyridex.lib_web_api.network.model.response.IntegrityResponse
import network.auth.AuthApi
import webapi.analytics.Analytics
import web.error.WebApiErrorMapper

/**
 * Holds only the API and the analytics sink, so each method depends only on its own arguments and
 * the API response.
 */
internal class WebApiClientImpl(
    private val webApi: AuthApi,
    private val analytics: Analytics,
) : WebApiClient {

    /**
     * These strings are only passed to analytics as endpointName; no request in this class is
     * built from them.
     */
    private companion object {
        const val AUTH_SIGN_OUT_ENDPOINT_NAME = "v1/auth/sign-out"
        const val AUTH_REFRESH_TOKEN_ENDPOINT_NAME = "v1/auth/access/refresh"
        const val AUTH_APPLE_ENDPOINT_NAME = "v1/auth/apple"
        const val AUTH_GOOGLE_ENDPOINT_NAME = "v1/auth/google"
        const val AUTH_SIGN_UP_ENDPOINT_NAME = "v1/auth/sign-up"
        const val AUTH_VERIFY_CODE_ENDPOINT_NAME = "v1/auth/access"
    }

    override suspend fun signOut(): Result<Unit> {
        // If the mapper returns null, the original throwable is rethrown, so recoverCatching never
        // turns a failure into a success; it only swaps in the mapped error.
        return webApi.signOut().unwrapped()
            .recoverCatching { throwable: Throwable ->
                throw WebApiErrorMapper.map(throwable = throwable) ?: throwable
            }
            .onFailure { throwable ->
                val httpCode = (throwable as? WebApiError.CommonWebApiError)?.httpCode
                // httpCode stays null unless the mapped error is a CommonWebApiError. When an
                // exception has no message, its fully qualified class name is reported instead.
                analytics.trackError(
                    endpointName = AUTH_SIGN_OUT_ENDPOINT_NAME,
                    httpCode = httpCode,
                    message = throwable.message ?: throwable::class.java.name,
                )
            }
    }

    override suspend fun signInWithApple(
        idToken: String,
        nonce: String,
    ): Result<String> {
        // mapCatching comes before recoverCatching, so an exception thrown while reading
        // accessToken is also mapped. onFailure comes last, so analytics sees the mapped error and
        // can read its httpCode.
        return webApi.signInWithApple(
            SignInWithAppleRequest(
                idToken = idToken,
                nonce = nonce,
            ),
        ).unwrapped()
            .mapCatching { it.accessToken }
            .recoverCatching { throwable ->
                throw WebApiErrorMapper.map(throwable = throwable) ?: throwable
            }
            .onFailure { throwable ->
                val httpCode = (throwable as? WebApiError.CommonWebApiError)?.httpCode
                analytics.trackError(
                    endpointName = AUTH_APPLE_ENDPOINT_NAME,
                    httpCode = httpCode,
                    message = throwable.message ?: throwable::class.java.name,
                )
            }
    }

    override suspend fun accessRefresh(): Result<String> {
        // The refresh call takes no arguments, and a success yields only the new accessToken
        // string.
        return webApi.refreshToken().unwrapped()
            .mapCatching { it.accessToken }
            .recoverCatching { throwable: Throwable ->
                throw WebApiErrorMapper.map(throwable = throwable) ?: throwable
            }
            .onFailure { throwable ->
                val httpCode = (throwable as? WebApiError.CommonWebApiError)?.httpCode
                analytics.trackError(
                    endpointName = AUTH_REFRESH_TOKEN_ENDPOINT_NAME,
                    httpCode = httpCode,
                    message = throwable.message ?: throwable::class.java.name,
                )
            }
    }

    override suspend fun signInWithGoogle(
        idToken: String,
        nonce: String,
    ): Result<String> {
        // Follows the same steps as signInWithApple, with the Google request and endpoint label;
        // the mapper is called with a positional argument, which has the same effect.
        return webApi.signInWithGoogle(
            SignInWithGoogleRequest(
                idToken = idToken,
                nonce = nonce,
            ),
        ).unwrapped()
            .mapCatching { it.accessToken }
            .recoverCatching { throwable ->
                throw WebApiErrorMapper.map(throwable) ?: throwable
            }
            .onFailure { throwable ->
                val httpCode = (throwable as? WebApiError.CommonWebApiError)?.httpCode
                analytics.trackError(
                    endpointName = AUTH_GOOGLE_ENDPOINT_NAME,
                    httpCode = httpCode,
                    message = throwable.message ?: throwable::class.java.name,
                )
            }
    }

    override suspend fun signUp(email: String): Result<Unit> {
        // A success carries Unit, so the response body is not read; only failures are mapped and
        // tracked.
        return webApi.signUp(SignUpRequest(email = email)).unwrapped()
            .recoverCatching { throwable: Throwable ->
                throw WebApiErrorMapper.map(throwable = throwable) ?: throwable
            }
            .onFailure { throwable ->
                val httpCode = (throwable as? WebApiError.CommonWebApiError)?.httpCode
                analytics.trackError(
                    endpointName = AUTH_SIGN_UP_ENDPOINT_NAME,
                    httpCode = httpCode,
                    message = throwable.message ?: throwable::class.java.name,
                )
            }
    }

    override suspend fun access(
        email: String,
        code: String,
    ): Result<String> {
        // Sends the email and code together, and a success yields the accessToken from the
        // response.
        return webApi.verifyCode(
            VerifyCodeRequest(
                email = email,
                code = code,
            ),
        ).unwrapped()
            .mapCatching { it.accessToken }
            .recoverCatching { throwable: Throwable ->
                throw WebApiErrorMapper.map(throwable = throwable) ?: throwable
            }
            .onFailure { throwable ->
                val httpCode = (throwable as? WebApiError.CommonWebApiError)?.httpCode
                analytics.trackError(
                    endpointName = AUTH_VERIFY_CODE_ENDPOINT_NAME,
                    httpCode = httpCode,
                    message = throwable.message ?: throwable::class.java.name,
                )
            }
    }

    override suspend fun integrity(token: String): Result<IntegrityResponse> {
        // Returns the whole IntegrityResponse rather than a single field. With no onFailure step,
        // integrity failures are mapped but never reported to analytics.
        return webApi.checkIntegrity(IntegrityRequest(token = token)).unwrapped()
            .recoverCatching { throwable: Throwable ->
                throw WebApiErrorMapper.map(throwable = throwable) ?: throwable
            }
    }
}

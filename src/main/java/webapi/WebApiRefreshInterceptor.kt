/*
 * Adds the stored refresh cookie and bearer JWT to each request and, when the response body
 * contains "auth_invalid_token", refreshes the access token through a separate client, then
 * replays the request once with the new tokens. New tokens reach the retry only through
 * KeyValueStorage, so refreshToken must store them before refreshAndRetry reads them back. Rotated
 * refresh tokens from set-cookie headers are also persisted on ordinary responses.
 */
package webapi

import com.cyridex.lib_web_api.error.WebApiError
import com.cyridex.lib_web_api.error.WebApiErrorPayload
import environment.WebApiEnvProvider
import environment.WebApiEnvironment
import environment.DEV_SERVER_URL
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import storage.KeyValueStorage
import storage.StorageKey
import webapi.analytics.Analytics

class WebApiRefreshInterceptor(
    private val keyValueStorage: KeyValueStorage,
    private val webApiEnvProvider: WebApiEnvProvider,
    private val webApiAnalytics: Analytics,
) : Interceptor {

    /**
     * Built with no interceptors, so the refresh call does not pass back through this interceptor
     * and cannot trigger another refresh.
     */
    private val httpClient = OkHttpClient.Builder()
        .build()

    override fun intercept(chain: Interceptor.Chain): Response {
        val refreshToken = keyValueStorage.getString(StorageKey.WEB_API_REFRESH_TOKEN)
        val jwtToken = keyValueStorage.getString(StorageKey.WEB_API_JWT_TOKEN)

        val request = chain.request().newBuilder()

        // Headers are added only for non-empty stored tokens.
        if (refreshToken.isNotEmpty()) {
            request.header("Cookie", "refresh=$refreshToken")
        }
        if (jwtToken.isNotEmpty()) {
            request.header("Authorization", "Bearer $jwtToken")
        }

        val requestWithData = request.build()
        val response = chain.proceed(requestWithData)

        if (response.isTokenInvalid()) {
            return refreshAndRetry(
                chain = chain,
                request = requestWithData,
                response = response,
                oldRefreshToken = refreshToken
            )
        }

        // A rotated refresh token in any set-cookie header overwrites the stored one; if several
        // match, the last one wins.
        val cookies = response.headers("set-cookie")
        cookies.forEach { cookie ->
            val newRefreshToken = extractRefreshToken(cookie)
            if (newRefreshToken != null) {
                keyValueStorage.putString(StorageKey.WEB_API_REFRESH_TOKEN, newRefreshToken)
            }
        }
        return response
    }

    private fun refreshAndRetry(
        chain: Interceptor.Chain,
        request: Request,
        response: Response,
        oldRefreshToken: String
    ): Response {
        val result = refreshToken(
            refreshToken = oldRefreshToken,
        )

        // The retried response is returned as is, so at most one refresh happens per intercepted
        // call.
        return if (result.isSuccess) {
            val newRequest = request.newBuilder()
            newRequest.header("Authorization", "Bearer ${keyValueStorage.getString(StorageKey.WEB_API_JWT_TOKEN)}")
            newRequest.header("Cookie", "refresh=${keyValueStorage.getString(StorageKey.WEB_API_REFRESH_TOKEN)}")

            // Releases the first response's body and connection before the request is sent again.
            response.close()
            chain.proceed(newRequest.build())
        } else {
            response // Keep the original response
        }
    }

    private fun Response.isTokenInvalid(): Boolean {
        // peekBody buffers a copy of the whole body, so the original stays readable by the caller
        // after this check.
        return peekBody(Long.MAX_VALUE)
            .string()
            .contains("auth_invalid_token")
    }

    private fun refreshToken(
        refreshToken: String,
    ): Result<Unit> {
        val response = runCatching {
            val refreshEndpoint = when (webApiEnvProvider.getWebApiEnv()) {
                WebApiEnvironment.DEV -> "$DEV_SERVER_URL/v1/auth/access/refresh"
                WebApiEnvironment.STAGING -> "https://stage-api-web.service.example/v1/auth/access/refresh"
                WebApiEnvironment.PROD -> "https://api-web.service.example/v1/auth/access/refresh"
            }

            // The refresh request is a POST with an empty body and no content type, authenticated
            // only by the refresh cookie.
            val request = Request.Builder()
                .url(refreshEndpoint)
                .post(
                    body = "".toRequestBody(
                        contentType = null
                    )
                )
                .addHeader("Cookie", "refresh=$refreshToken")
                .build()

            val response = httpClient
                .newCall(request)
                .execute()

            // A non-2xx status becomes a CommonWebApiError with the raw body, if any, as payload
            // and the HTTP code.
            if (!response.isSuccessful) {
                throw WebApiError.CommonWebApiError(
                    payload = response
                        .body
                        ?.string()
                        ?.let { WebApiErrorPayload.UnspecifiedPayload(it) },
                    httpCode = response.code
                )
            }

            val responseBody = response.body
                ?.string()
                ?: throw WebApiError.CommonWebApiError(
                    payload = WebApiErrorPayload.UnspecifiedPayload(response.message),
                    httpCode = response.code
                )

            // A missing "accessToken" field or a non-JSON body throws here and ends up as
            // OtherError; the access token is stored before refresh cookies are scanned.
            JSONObject(responseBody)
                .getString("accessToken")
                .also { accessToken ->
                    keyValueStorage.putString(StorageKey.WEB_API_JWT_TOKEN, accessToken)
                }

            response
                .headers("set-cookie")
                .forEach { cookie ->
                    val refreshToken = extractRefreshToken(cookie)
                    if (refreshToken != null) {
                        keyValueStorage.putString(StorageKey.WEB_API_REFRESH_TOKEN, refreshToken)
                    }
                }
        }.fold(
            onSuccess = { Result.success(Unit) },
            onFailure = { error ->
                error.printStackTrace()
                val webApiError = if (error is WebApiError) {
                    error
                } else {
                    // IOExceptions, JSON errors and any other non-WebApiError are wrapped, so
                    // failures always carry a WebApiError.
                    WebApiError.OtherError(error.message)
                }
                Result.failure<Unit>(webApiError)
            }
        )

        // Only CommonWebApiError supplies an HTTP code to analytics; an error without a message is
        // reported by its class name.
        response.exceptionOrNull()?.let { error ->
            webApiAnalytics.trackError(
                endpointName = "v1/auth/access/refresh",
                httpCode = (error as? WebApiError.CommonWebApiError)?.httpCode,
                message = error.message ?: error.javaClass.name,
            )
        }

        return response
    }

    private fun extractRefreshToken(cookie: String): String? {
        // Takes the value between "refresh=" and the next semicolon: "refresh=abc; Path=/" gives
        // "abc", while a cookie ending in "refresh=abc" with no semicolon gives null.
        return Regex("refresh=([^;]+);").find(cookie)?.groupValues?.get(1)
    }

}

/*
 * Attaches the stored refresh token as a cookie and the stored JWT as a bearer header to each
 * request, then keeps both tokens current in key-value storage. If the response body contains
 * auth_invalid_credentials, it calls the refresh endpoint for the current web API environment,
 * saves the new tokens and retries the request once. Otherwise it saves any refresh cookie found
 * in the response. Storage is the state shared by intercept, refreshTokens and refreshAndRetry,
 * and the retry reads the tokens that the refresh has just written there.
 */
package billing.api.interceptor

import webapi.analytics.Analytics
import environment.DEV_SERVER_URL
import environment.WebApiEnvironment as WebApiEnv
import environment.WebApiEnvProvider
import com.cyridex.lib_billing_backend_api.error.BillingApiError
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import storage.KeyValueStorage
import storage.StorageKey

class BillingApiTokenInterceptor constructor(
    private val keyValueStorage: KeyValueStorage,
    private val webApiEnvProvider: WebApiEnvProvider,
    private val webApiAnalytics: Analytics,
) : Interceptor {
    /**
     * A separate client with no interceptors added, so the refresh call never passes back through
     * this interceptor.
     */
    private val billingApiClient: OkHttpClient

    init {
        billingApiClient = OkHttpClient.Builder().build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val currentRefreshToken =
            keyValueStorage.getString(StorageKey.WEB_API_REFRESH_TOKEN)
        val currentJWTToken = keyValueStorage.getString(StorageKey.WEB_API_JWT_TOKEN)

        val requestBuilder = chain.request()
            .newBuilder()

        // Add cookie with refresh token.
        if (currentRefreshToken.isNotEmpty()) {
            // header() replaces any Cookie value already on the request rather than adding a
            // second one.
            requestBuilder.header(
                "Cookie",
                "refresh=$currentRefreshToken",
            )
        }

        // Add auth token from JWT.
        if (currentJWTToken.isNotEmpty()) {
            requestBuilder.header(
                "Authorization",
                "Bearer $currentJWTToken",
            )
        }

        val builtRequest = requestBuilder.build()

        // First attempt. Its body is inspected next to decide whether a refresh and retry are
        // needed.
        val initialResponse = chain.proceed(builtRequest)

        // Try to refresh the token in case of `auth_invalid_credentials` code
        return if (isAuthInvalid(initialResponse)) {
            // The refresh uses the token read before the request, which may be empty. If the
            // refresh fails, initialResponse is returned as it is.
            refreshAndRetry(chain, builtRequest, initialResponse, currentRefreshToken)
        } else {
            // Each Set-Cookie header is scanned, and every match overwrites the stored refresh
            // token, so when several headers match, the last one stays stored.
            initialResponse.headers("set-cookie").forEach {
                val refreshToken = extractRefreshToken(it)
                if (refreshToken != null) {
                    keyValueStorage.putString(
                        StorageKey.WEB_API_REFRESH_TOKEN,
                        refreshToken,
                    )
                }
            }

            initialResponse
        }
    }

    /**
     * Extracts `refresh` cookie value from the cookie string.
     */
    private fun extractRefreshToken(setCookieHeader: String): String? {
        // Регулярное выражение для извлечения значения после "refresh="
        val regex = Regex("refresh=([^;]+);")
        // The pattern needs a trailing semicolon. For "refresh=abc; Path=/" it returns abc, but
        // for a header ending in "refresh=abc" with no semicolon it returns null and nothing is
        // saved.
        val matchResult = regex.find(setCookieHeader)
        return matchResult?.groupValues?.get(1) // Возвращаем значение
    }

    /**
     * runCatching turns any thrown error into a failed Result. The chain then prints the error,
     * wraps anything that is not a BillingApiError in UnknownError, and reports the final error to
     * analytics.
     */
    private fun refreshTokens(refreshToken: String): Result<Unit> = runCatching {
        val webApiEnv = webApiEnvProvider.getWebApiEnv()
        val url = when (webApiEnv) {
            WebApiEnv.PROD -> "https://api-web.service.example/v1/auth/access/refresh"
            WebApiEnv.STAGING -> "https://stage-api-web.service.example/v1/auth/access/refresh"
            WebApiEnv.DEV -> "$DEV_SERVER_URL/v1/auth/access/refresh"
        }

        // Запрос для обновления токенов
        val request = Request.Builder()
            .url(url)
            .post("".toRequestBody(null)) // Пустое тело запроса
            .addHeader("Cookie", "refresh=$refreshToken")
            .build()

        val response = billingApiClient.newCall(request).execute()

        // Обработка ответа
        if (response.isSuccessful) {
            val responseBody = response.body?.string()
            if (responseBody != null) {
                // getString throws JSONException if accessToken is missing or not a string, and
                // that error ends up as UnknownError.
                val jsonResponse = JSONObject(responseBody)

                // Сохраняем новый access token
                val accessToken = jsonResponse.getString("accessToken")
                keyValueStorage.putString(StorageKey.WEB_API_JWT_TOKEN, accessToken)

                // Сохраняем новый refresh token
                response.headers("set-cookie").forEach {
                    val newRefreshToken = extractRefreshToken(it)
                    if (newRefreshToken != null) {
                        keyValueStorage.putString(
                            StorageKey.WEB_API_REFRESH_TOKEN,
                            newRefreshToken,
                        )
                    }
                }

                // runCatching is inline, so this return exits refreshTokens directly with a
                // success.
                return Result.success(Unit)
            } else {
                // A successful status with no body is still treated as an HTTP error and carries
                // the status message.
                throw BillingApiError.BillingHttpError(response.message, response.code)
            }
        } else {
            throw BillingApiError.BillingHttpError(response.body?.string(), response.code)
        }
    }.onFailure {
        it.printStackTrace()
    }.recoverCatching {
        // Throwing inside recoverCatching keeps the Result failed but swaps its exception, so the
        // analytics handler below only sees BillingApiError types.
        throw if (it !is BillingApiError) {
            BillingApiError.UnknownError(it.message)
        } else {
            it
        }
    }.onFailure {
        // httpCode is set only for BillingHttpError. For example, a 401 from the refresh call
        // reports 401, while a JSON parse error reports null. When an error has no message, its
        // class name is sent instead.
        webApiAnalytics.trackError(
            endpointName = "v1/auth/access/refresh",
            httpCode = (it as? BillingApiError.BillingHttpError)?.code,
            message = it.message ?: it::class.java.name,
        )
    }

    private fun isAuthInvalid(response: Response): Boolean {
        // peekBody copies the body without consuming it, so the caller can still read
        // initialResponse afterwards. Long.MAX_VALUE puts no size limit on the copy.
        val responseBody =
            response.peekBody(Long.MAX_VALUE).string()

        // A plain substring check over the whole body, so the code matches wherever it appears and
        // not only in a specific field.
        return responseBody.contains("auth_invalid_credentials")
    }

    private fun refreshAndRetry(
        chain: Interceptor.Chain,
        request: Request,
        response: Response,
        refreshToken: String,
    ): Response {
        val result = refreshTokens(refreshToken)
        return if (result.isSuccess) {
            // Создаём новый запрос с обновлёнными токенами
            val updatedRequestBuilder = request.newBuilder()
            // Both tokens are read back from storage, which refreshTokens has just updated.
            // header() replaces the values that were sent on the first attempt.
            updatedRequestBuilder.header(
                "Authorization",
                "Bearer ${keyValueStorage.getString(StorageKey.WEB_API_JWT_TOKEN)}",
            )
            updatedRequestBuilder.header(
                "Cookie",
                "refresh=${keyValueStorage.getString(StorageKey.WEB_API_REFRESH_TOKEN)}",
            )

            // Повторный запрос с обновлёнными токенами
            response.close()
            // The first response is closed before proceeding again, so its body and connection are
            // released before the chain is called a second time.
            chain.proceed(updatedRequestBuilder.build())
        } else {
            // Обновление токенов не удалось, возвращаем исходный ответ с ошибкой
            response
        }
    }
}

/*
 * Turns a Throwable into a WebApiError. Known errors pass through, and a CodedException keeps its
 * code and has its message parsed as a JSON error body. Read failures and cancellation map to
 * fixed errors, and anything else gives null.
 */
package web.error

import com.cyridex.lib_web_api.error.WebApiError
import com.cyridex.lib_web_api.error.WebApiErrorPayload
import errors.CodedException
import errors.ReadIOException
import kotlinx.coroutines.CancellationException
import org.json.JSONObject

/** Reads the web API's error replies; null for failures it does not know. */
object WebApiErrorMapper {
    fun map(throwable: Throwable): WebApiError? = when (throwable) {
        is WebApiError -> throwable
        is CodedException -> WebApiError.CommonWebApiError(payload(throwable.message), throwable.code)
        is ReadIOException -> WebApiError.InternetConnectionError
        is CancellationException -> WebApiError.CancelledByUser
        else -> null
    }

    private fun payload(body: String?): WebApiErrorPayload? {
        // A null message gives a null payload; text that isn't a JSON object, such as "oops",
        // becomes UnspecifiedPayload("oops").
        val json = runCatching { JSONObject(body.orEmpty()) }.getOrNull()
            ?: return body?.let { WebApiErrorPayload.UnspecifiedPayload(it) }
        val data = json.optJSONObject("data")
        // A missing error key or an unknown code falls to UnspecifiedPayload; missing data or
        // counts read as 0, so {"error":"auth_code_invalid"} gives attempts 0.
        return when (json.optString("error")) {
            "auth_code_requests_limit" -> WebApiErrorPayload.AuthCodeRequestsLimit(
                WebApiErrorPayload.AuthCodeRequestsLimit.Data(data?.optInt("tryIn") ?: 0),
            )
            "auth_code_invalid" -> WebApiErrorPayload.AuthCodeInvalid(
                WebApiErrorPayload.AuthCodeInvalid.Data(data?.optInt("attempts") ?: 0),
            )
            "auth_code_expired" -> WebApiErrorPayload.AuthCodeExpired
            "auth_attempts_limit" -> WebApiErrorPayload.AuthAttemptsLimit
            else -> WebApiErrorPayload.UnspecifiedPayload(body)
        }
    }
}

/*
 * Sealed set of throwable web API errors: HTTP failures carrying a payload, lost connectivity,
 * user cancellation and a catch-all with free text, all kept through code shrinking by @Keep.
 */
package com.cyridex.lib_web_api.error

import androidx.annotation.Keep

@Keep
sealed class WebApiError(message: String?) : Throwable(message) {

    @Keep
    data class CommonWebApiError(
        val payload: WebApiErrorPayload?,
        val httpCode: Int?,
    ) : WebApiError(payload?.errorMessage)

    @Keep
    data object InternetConnectionError : WebApiError(null)

    @Keep
    data object CancelledByUser : WebApiError(null)

    @Keep
    data class OtherError(override val message: String?) : WebApiError(message)
}

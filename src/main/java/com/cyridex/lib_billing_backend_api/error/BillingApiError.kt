/*
 * Sealed hierarchy of billing errors, each a Throwable carrying an optional message, so callers
 * can match every case exhaustively.
 */
package com.cyridex.lib_billing_backend_api.error

import androidx.annotation.Keep

@Keep
sealed class BillingApiError(message: String?) : Throwable(message) {

    @Keep
    data object InternetConnectionError : BillingApiError(null)

    data class BillingHttpError(
        val error: String?,
        val code: Int
    ) : BillingApiError(error)

    @Keep
    data class UnknownError(val errorMessage: String?) : BillingApiError(errorMessage)
}

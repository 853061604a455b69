/*
 * Each case passes its error code up as errorMessage, except UnspecifiedPayload, which passes its
 * own text and can pass null.
 */
package com.cyridex.lib_web_api.error

/** The error body of a web API reply, by its "error" code. */
sealed class WebApiErrorPayload(val errorMessage: String?) {
    data class UnspecifiedPayload(val text: String?) : WebApiErrorPayload(text)
    /**
     * The reply's data object carries the number in tryIn.
     */
    data class AuthCodeRequestsLimit(val data: Data) : WebApiErrorPayload("auth_code_requests_limit") {
        data class Data(val tryIn: Int)
    }
    data class AuthCodeInvalid(val data: Data) : WebApiErrorPayload("auth_code_invalid") {
        data class Data(val attempts: Int)
    }
    /**
     * Cases with no data are singletons, so they compare by identity.
     */
    data object AuthCodeExpired : WebApiErrorPayload("auth_code_expired")
    data object AuthAttemptsLimit : WebApiErrorPayload("auth_attempts_limit")
}

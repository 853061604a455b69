package com.cyridex.lib_utils.lang

/** Replaces a failure's error by [transform]'s, keeping the original where it gives none. */
inline fun <T> Result<T>.mapFailure(transform: (Throwable) -> Throwable?): Result<T> =
    exceptionOrNull()?.let { Result.failure(transform(it) ?: it) } ?: this

/** A failure as the web API's error: a known reply's error, else [WebApiError.OtherError]. */
fun <T> Result<T>.mapError(): Result<T> =
    mapFailure { web.error.WebApiErrorMapper.map(it) ?: com.cyridex.lib_web_api.error.WebApiError.OtherError(it.message) }

package com.cyridex.lib_utils.lang

/** Replaces a failure's error by [transform]'s, keeping the original where it gives none. */
inline fun <T> Result<T>.mapFailure(transform: (Throwable) -> Throwable?): Result<T> =
    exceptionOrNull()?.let { Result.failure(transform(it) ?: it) } ?: this

/** A failure as the web API's error: a known reply's error, else [WebApiError.OtherError]. */
fun <T> Result<T>.mapError(): Result<T> =
    mapFailure { web.error.WebApiErrorMapper.map(it) ?: com.cyridex.lib_web_api.error.WebApiError.OtherError(it.message) }

/**
 * The Result of a Retrofit suspend call. When the call completes before the caller suspends,
 * the caller takes the boxed Result that Retrofit returns for the value itself, so the Result
 * arrives wrapped once more; this takes the inner one.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Result<T>.unwrapped(): Result<T> = getOrNull() as? Result<T> ?: this

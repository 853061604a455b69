package com.cyridex.lib_utils.lang

/** Replaces a failure's error by [transform]'s, keeping the original where it gives none. */
inline fun <T> Result<T>.mapFailure(transform: (Throwable) -> Throwable?): Result<T> =
    exceptionOrNull()?.let { Result.failure(transform(it) ?: it) } ?: this

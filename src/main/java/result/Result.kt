/*
 * A Success holds a text id, a token count and a truncation flag, while a Failure wraps an
 * AppException.
 */
package result

import app.errors.AppException

sealed class Result {
    data class Success(
        val textId: String,
        val originalTokens: Int,
        val truncated: Boolean,
    ) : Result()

    data class Failure(val ex: AppException) : Result()

    fun <R> fold(
        onSuccess: (Success) -> R,
        onFailure: (AppException) -> R
    ): R {
        /**
         * Needs no else branch because the class is sealed, and for a Failure only the exception
         * is passed.
         */
        return when (this) {
            is Success -> onSuccess(this)
            is Failure -> onFailure(ex)
        }
    }
}

/*
 * Represents a text request's outcome as either a Success with its text id, token count and
 * truncation flag, or a Failure wrapping a NetworkException.
 */
package app.result

import app.network.error.NetworkException

sealed class Result {

    /**
     * fold maps both cases to one value.
     */
    fun <R> fold(
        onSuccess: (Success) -> R,
        onFailure: (NetworkException) -> R,
    ): R = when (this) {
        is Success -> onSuccess(this)
        is Failure -> onFailure(ex)
    }

    data class Success(
        val textId: String,
        val originalTokens: Int,
        val truncated: Boolean,
    ) : Result()

    data class Failure(
        val ex: NetworkException,
    ) : Result()
}

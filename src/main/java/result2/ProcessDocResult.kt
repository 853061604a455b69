/*
 * Models the outcome of processing a document as either Success, with a text id and token count,
 * or Failure, with error info.
 */
package result2

import ads.error.DocErrorInfo

sealed class ProcessDocResult {
    fun <R> fold(
        onSuccess: (Success) -> R,
        onFailure: (DocErrorInfo) -> R,
    ): R {
        // The when needs no else because the class is sealed, so a new subclass must get its own
        // branch here.
        return when (this) {
            is Success -> onSuccess(this)
            is Failure -> onFailure(this.ex)
        }
    }

    data class Success(
        val textId: String,
        val tokens: Int,
    ) : ProcessDocResult()

    data class Failure(
        val ex: DocErrorInfo,
    ) : ProcessDocResult()
}

/*
 * Maps network failures to chat errors. It checks, in order, existing chat errors, timeouts,
 * offline cases, and then HTTP codes.
 */
package app.openai.mapper

import errors.ChatError
import errors.CodedException
import errors.ReadIOException
import errors.WriteIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.TimeoutCancellationException

/** The chat error a network failure stands for; null for a failure that is none of them. */
fun Throwable.mapChatError(): ChatError? = when (this) {
    is ChatError -> this
    is TimeoutCancellationException, is SocketTimeoutException, is WriteIOException -> ChatError.Timeout(this)
    is ReadIOException, is UnknownHostException, is ConnectException -> ChatError.Offline(this)
    is CodedException -> when (code) {
        // Branch order matters. A CodedException with 429 becomes RequestsLimitError, 503 becomes
        // EngineOverloadError, and any other code, such as 500, becomes Unknown. Throwables
        // matching no branch, such as IllegalStateException, give null.
        429 -> ChatError.ApiLimitError.RequestsLimitError(code, message)
        503 -> ChatError.ApiLimitError.EngineOverloadError(code, message)
        else -> ChatError.Unknown(this)
    }
    else -> null
}

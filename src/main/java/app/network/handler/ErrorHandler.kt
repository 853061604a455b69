/*
 * Converts Retrofit error replies and low-level network exceptions into the app's coded and IO
 * error types. SocketTimeoutException is an InterruptedIOException, so read and connect timeouts
 * end up as WriteIOException.
 */
package app.network.handler

import errors.CodedException
import errors.ReadIOException
import errors.WriteIOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.Response

/** Turns HTTP errors and transport failures into the app's error types. */
object ErrorHandler {
    /** 4xx and 5xx replies keep their code and error body. */
    fun fromResponse(response: Response<*>): Throwable {
        // The error body can be read only once; an empty one falls back to the HTTP status
        // message.
        val message = response.errorBody()?.string()?.ifEmpty { null } ?: response.message()
        // Codes of 500 and above become server errors. Every other unsuccessful code, such as 404
        // or 429, becomes a client error that keeps its code.
        return if (response.code() >= 500) {
            CodedException.ServerException(response.code(), message)
        } else {
            CodedException.ClientException(response.code(), message)
        }
    }

    /** No route to the host reads as no connection, a timeout as a failed write. */
    fun map(throwable: Throwable): Throwable = when (throwable) {
        is UnknownHostException, is ConnectException -> ReadIOException(throwable.message)
        is InterruptedIOException -> WriteIOException(throwable.message)
        else -> throwable
    }
}

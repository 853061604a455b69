/*
 * Sealed error carrying an HTTP status code and message, split into client and server variants for
 * exhaustive when checks.
 */
package com.cyridex.lib_network.network.exception

sealed class HttpException(
    val code: Int,
    override val message: String?
) : Throwable(message) {
    class ClientError(code: Int, message: String?) : HttpException(code, message)
    class ServerError(code: Int, message: String?) : HttpException(code, message)
}

package errors

/** Error carrying a numeric [code] and an optional [message]. */
sealed class CodedException(
    val code: Int,
    override val message: String?,
) : Throwable(message) {

    /**
     * Raised for client-side failures; the numeric code travels with the message.
     */
    class ClientException(
        code: Int,
        message: String?,
    ) : CodedException(code = code, message = message)

    /**
     * Raised for server-side failures, kept apart from client errors by type.
     */
    class ServerException(
        code: Int,
        message: String?,
    ) : CodedException(code = code, message = message)
}

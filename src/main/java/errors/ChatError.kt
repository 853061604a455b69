package errors

/** The chat API's failures as the chat shows and reports them. */
sealed class ChatError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    /** No connection to the API. */
    class Offline(cause: Throwable? = null) : ChatError("offline", cause)

    /** The API did not answer in time. */
    class Timeout(cause: Throwable? = null) : ChatError("timeout", cause)

    /** The message is longer than the model takes. */
    class MessageTooLongError(val maxLength: Int, val tokensCount: Int = maxLength) : ChatError("message too long")

    /** An image generation stream ended without an image, or failed on the server. */
    class ImageGenerationFailed(message: String? = null) : ChatError(message)

    /** A generated image's URL could not be obtained. */
    class NoImageUrl : ChatError("no image url")

    /** The API refused the request for one of its limits (HTTP 429 and 503). */
    sealed class ApiLimitError(val code: Int, message: String?) : ChatError(message) {
        class RequestsLimitError(code: Int, message: String?) : ApiLimitError(code, message)
        class TokensLimitError(code: Int, message: String?) : ApiLimitError(code, message)
        class EngineOverloadError(code: Int, message: String?) : ApiLimitError(code, message)
        class UnrecognizedLimitError(code: Int, message: String?) : ApiLimitError(code, message)
    }

    /** Any other failure; [cause] holds the original error, if there was one. */
    class Unknown(cause: Throwable? = null) : ChatError(cause?.message, cause)
}

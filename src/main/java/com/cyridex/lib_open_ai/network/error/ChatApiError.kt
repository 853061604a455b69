/*
 * Defines the closed set of chat API failures as a sealed Throwable hierarchy. Each subtype fixes
 * a constant analyticsName, so errors can be reported by that string while types are still matched
 * exhaustively with when. Client-outdated and API-limit errors require a code, OtherError accepts
 * a null one, and every other variant passes null. Limit errors share a nested sealed parent so
 * they can be handled as one group.
 */
package com.cyridex.lib_open_ai.network.error

/**
 * message overrides Throwable.message and is also passed to the Throwable constructor, so both
 * return the same text; code stays null when no status applies.
 */
sealed class ChatApiError(
    val analyticsName: String,
    override val message: String?,
    val code: Int?,
) : Throwable(message) {

    /**
     * Requires a code, unlike the image and stream errors below, which always report a null code.
     */
    class ClientOutdatedError(message: String? = null, code: Int) :
        ChatApiError(analyticsName = "client_outdated_error", message, code)

    /**
     * The message defaults to null, so this error can be built with no arguments.
     */
    class ImageGenerationError(message: String? = null) :
        ChatApiError(analyticsName = "image_generation_error", message, code = null)

    class ImageGenerationStreamClosedWithNoUrlError(message: String? = null) :
        ChatApiError(analyticsName = "image_stream_closed_no_url_error", message, code = null)

    /**
     * No internet connection.
     */
    internal class NoInternetConnectionError(message: String?) :
        ChatApiError(analyticsName = "no_internet_connection_error", message, code = null)

    /**
     * Token/context maximum length exceeded.
     */
    class InvalidUserMessageError(message: String? = null, val tokens: Int) : ChatApiError(
        analyticsName = "invalid_user_message_error",
        message,
        code = null,
    )

    /**
     * Has its own analyticsName, separate from the image stream variant, so the two kinds of
     * closed stream stay apart in reports.
     */
    class StreamClosedWithNoAnswerError(message: String? = null) : ChatApiError(analyticsName = "stream_closed_no_answer_error", message, code = null)

    /**
     * Default error.
     */
    class OtherError(message: String? = null, code: Int?) : ChatApiError(analyticsName = "other_error", message, code)

    /**
     * Timeout error.
     */
    class TimeoutError(message: String?) :
        ChatApiError(analyticsName = "timeout_error", message = message, code = null)

    /**
     * Parent for quota, rate, engine and unrecognized limit errors.
     */
    sealed class ApiLimitReachedError(analyticsName: String, message: String?, code: Int) :
        ChatApiError(
            analyticsName = analyticsName,
            message,
            code = code,
        ) {

        /**
         * Request quota has been reached.
         */
        class QuotaReachedError(message: String?, code: Int) :
            ApiLimitReachedError(analyticsName = "quota_reached_error", message, code)

        /**
         * Request rate limit has been reached.
         */
        class RequestLimitReachedError(message: String?, code: Int) :
            ApiLimitReachedError(analyticsName = "request_limit_reached_error", message, code)

        /**
         * The engine is currently overloaded.
         */
        class EngineOverloadedError(message: String?, code: Int) :
            ApiLimitReachedError(analyticsName = "engine_over_loaded_error", message, code)

        /**
         * API limit error that was not recognized.
         */
        class UnrecognizedApiLimitReachedError(message: String?, code: Int) :
            ApiLimitReachedError(
                analyticsName = "unrecognized_api_limit_reached_error",
                message,
                code,
            )
    }
}

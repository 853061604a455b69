package ads.error

import app.ResourceIdsB

import k.g0_2

/**
 * Failure that carries the [ErrorType] describing why it happened.
 */
class DocErrorInfo(val type: ErrorType) : Throwable() {
    /** Error kinds, each with a resource id and a string key. */
    sealed class ErrorType(@g0_2 val code: Int, val message: String) {
        /**
         * sizeLimit is stored with the error but feeds neither code nor message.
         */
        data class SizeLimitExceeded(val sizeLimit: Int) : ErrorType(
            code = ResourceIdsB.Messages.sizeLimit,
            message = "size_limit"
        )

        data object NoText : ErrorType(
            code = ResourceIdsB.Messages.noText,
            message = "no_text"
        )

        data object TokensLimitExceeded : ErrorType(
            code = ResourceIdsB.Messages.tokensLimit,
            message = "tokens_limit"
        )

        data object NotSupportedFormat : ErrorType(
            code = ResourceIdsB.Messages.unsupportedFile,
            message = "not_supported_format"
        )

        /**
         * Shares the unsupportedFile resource with NotSupportedFormat, so only message tells the
         * two apart.
         */
        data object OtherIoFailure : ErrorType(
            code = ResourceIdsB.Messages.unsupportedFile,
            message = "other_io_error"
        )
    }
}

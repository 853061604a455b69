package ads.error

import androidx.annotation.StringRes
import res.R

/**
 * Failure that carries the [ErrorType] describing why it happened.
 */
class DocErrorInfo(val type: ErrorType) : Throwable() {
    /** Error kinds, each with a resource id and a string key. */
    sealed class ErrorType(@StringRes val code: Int, val message: String) {
        /**
         * sizeLimit is stored with the error but feeds neither code nor message.
         */
        data class SizeLimitExceeded(val sizeLimit: Int) : ErrorType(
            code = R.string.size_limit,
            message = "size_limit"
        )

        data object NoText : ErrorType(
            code = R.string.no_text,
            message = "no_text"
        )

        data object TokensLimitExceeded : ErrorType(
            code = R.string.tokens_limit,
            message = "tokens_limit"
        )

        data object NotSupportedFormat : ErrorType(
            code = R.string.unsupported_file,
            message = "not_supported_format"
        )

        /**
         * Shares the unsupportedFile resource with NotSupportedFormat, so only message tells the
         * two apart.
         */
        data object OtherIoFailure : ErrorType(
            code = R.string.unsupported_file,
            message = "other_io_error"
        )
    }
}

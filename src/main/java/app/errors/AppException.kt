/*
 * Closed set of YouTube-link failures, each with a user message resource and a fixed analytics
 * key. The two link errors also keep the rejected URL. Being Throwable, they can be thrown or
 * carried as failures.
 */
package app.errors

import androidx.annotation.StringRes
import res.R

/** Why a YouTube link gave no text: a message to show and a key for analytics. */
sealed class AppException(@StringRes val errorCode: Int, val key: String) : Throwable() {
    data class InvalidUrlException(val url: String) : AppException(R.string.error_not_valid_url, "not_valid_url")
    data class EmptySubtitlesException(val url: String) : AppException(R.string.error_no_subtitles, "no_subtitles")
    data object ConnectionFailedException : AppException(R.string.error_no_internet, "no_internet")
    data object OtherException : AppException(R.string.error_other, "other_error")
}

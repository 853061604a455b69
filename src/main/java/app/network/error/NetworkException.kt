/*
 * Defines a closed set of network errors, each pairing a string resource ID for display with a
 * fixed text key.
 */
package app.network.error

import androidx.annotation.StringRes
import res.R

sealed class NetworkException(
    @StringRes
    val code: Int,
    val key: String,
) : Throwable() {
    data object OtherException :
        NetworkException(R.string.error_other, "other_error")

    /**
     * Carries the url alongside the error, but it does not change the resource or the key.
     */
    data class EmptyTextException(val url: String) :
        NetworkException(R.string.error_no_text, "no_text")

    data class InvalidUrlException(val url: String) :
        NetworkException(R.string.error_not_valid_url, "not_valid_url")

    data object ConnectionFailedException :
        NetworkException(R.string.error_no_internet, "no_internet")
}

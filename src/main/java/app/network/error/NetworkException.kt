package app.network.error

import app.AppResources
import k.ResourceRef

/**
 * Each error carries a string resource for display and a fixed key string; keys must stay distinct
 * to tell errors apart.
 */
sealed class NetworkException(
    @ResourceRef
    val code: Int,
    val key: String,
) : Throwable() {
    data object OtherException :
        NetworkException(AppResources.Strings.errorOther, "other_error")

    /**
     * The url is kept so the failing address travels with the error.
     */
    data class EmptyTextException(val url: String) :
        NetworkException(AppResources.Strings.errorNoText, "no_text")

    data class InvalidUrlException(val url: String) :
        NetworkException(AppResources.Strings.errorNotValidUrl, "not_valid_url")

    data object ConnectionFailedException :
        NetworkException(AppResources.Strings.errorNoInternet, "no_internet")
}

/*
 * A single-method contract: a caller passes the original URL and gets a string back.
 */
package webview.domain.contract

/** Adds the app's language to a banner URL. */
interface AppendLocaleToUrlUseCase {
    fun appendLocale(originUrl: String): String
}

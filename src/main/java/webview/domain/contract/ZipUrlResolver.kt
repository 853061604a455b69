/*
 * Maps each HtmlType to a zip URL string. An empty string means the banner has no zip.
 */
package webview.domain.contract

import com.cyridex.feature_html_webview.presentation.model.HtmlType

/** The URL of each banner's zip, from remote config (empty: none). */
interface ZipUrlResolver {
    fun getZipUrl(htmlType: HtmlType): String
}

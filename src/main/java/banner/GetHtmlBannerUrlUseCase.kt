/*
 * A fun interface, so a lambda from HtmlType to a URL String can implement it.
 */
package banner

import com.cyridex.feature_html_webview.presentation.model.HtmlType

/** The URL a banner is downloaded from (empty: only the bundled one). */
fun interface GetHtmlBannerUrlUseCase {
    operator fun invoke(htmlType: HtmlType): String
}

/*
 * Maps each HTML type to its archive URL, which is read from config under a matching key. Because
 * the when is an expression with no else branch, it must stay exhaustive over HtmlType, and a new
 * type needs its own branch and config key.
 */
package webview.domain

import com.cyridex.feature_html_webview.presentation.model.HtmlType
import config2.ConfigKey
import config2.ConfigManager
import webview.domain.contract.ZipUrlResolver

class HtmlZipUrlResolver(
    private val configManger: ConfigManager,
) : ZipUrlResolver {
    override fun getZipUrl(htmlType: HtmlType): String {
        return when (htmlType) {
            HtmlType.CREATION_LIMITS -> getConfigUrl(ConfigKey.CREATION_LIMITS_ZIP_URL)

            // GPT and Sonnet switch screens each read a separate config key.
            HtmlType.GPT_SWITCH -> getConfigUrl(ConfigKey.GPT_SWITCH_ZIP_URL)
            HtmlType.SONNET_SWITCH -> getConfigUrl(ConfigKey.SONNET_SWITCH_ZIP_URL)

            HtmlType.IMAGE_GENERATION -> getConfigUrl(ConfigKey.IMAGE_GENERATION_ZIP_URL)

            HtmlType.ONBOARDING -> getConfigUrl(ConfigKey.ONBOARDING_ZIP_URL)

            HtmlType.DOC_MASTER -> getConfigUrl(ConfigKey.DOC_MASTER_ZIP_URL)

            HtmlType.PREMIUM_BANNER -> getConfigUrl(ConfigKey.PREMIUM_BANNER_ZIP_URL)

            HtmlType.YOUTUBE_SUMMARY -> getConfigUrl(ConfigKey.YOUTUBE_SUMMARY_ZIP_URL)
            HtmlType.URL_MASTER -> getConfigUrl(ConfigKey.URL_MASTER_ZIP_URL)
            HtmlType.WEB_SEARCH -> getConfigUrl(ConfigKey.WEB_SEARCH_ZIP_URL)

            // This type reads PRO_IMAGE_ZIP_URL, a key whose name differs from the type's.
            HtmlType.PRO_IMAGE_SETTINGS -> getConfigUrl(ConfigKey.PRO_IMAGE_ZIP_URL)
            HtmlType.IMAGE_UPLOAD -> getConfigUrl(ConfigKey.IMAGE_UPLOAD_ZIP_URL)
            HtmlType.MODELS_COMPARE -> getConfigUrl(ConfigKey.MODELS_COMPARE_ZIP_URL)
            HtmlType.CHAT_TOOLS -> getConfigUrl(ConfigKey.CHAT_TOOLS_ZIP_URL)
        }
    }

    /**
     * Returns whatever string config holds for the key, with no check for emptiness.
     */
    private fun getConfigUrl(key: ConfigKey): String {
        return configManger.getString(key)
    }
}

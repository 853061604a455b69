/*
 * Enumerates the HTML screen kinds, each carrying an embeddedFolderName. ONBOARDING has its own
 * folder name, and every other constant shares one value.
 */
package com.cyridex.feature_html_webview.presentation.model

import androidx.annotation.Keep

@Keep
enum class HtmlType(val embeddedFolderName: String) {
    ONBOARDING("onboarding_079_2"),
    CREATION_LIMITS("common_banner_080_2"),
    PREMIUM_BANNER("common_banner_080_2"),
    IMAGE_GENERATION("common_banner_080_2"),
    GPT_SWITCH("common_banner_080_2"),
    SONNET_SWITCH("common_banner_080_2"),
    DOC_MASTER("common_banner_080_2"),
    YOUTUBE_SUMMARY("common_banner_080_2"),
    URL_MASTER("common_banner_080_2"),
    WEB_SEARCH("common_banner_080_2"),
    PRO_IMAGE_SETTINGS("common_banner_080_2"),
    IMAGE_UPLOAD("common_banner_080_2"),
    MODELS_COMPARE("common_banner_080_2"),
    CHAT_TOOLS("common_banner_080_2");

    companion object {
        /**
         * Takes the text after the last slash, then cuts it at the first dot, so
         * "a/b/page.min.html" gives "page". If there is no slash or no dot, that step returns its
         * input unchanged.
         */
        fun fileNameFromUrl(url: String): String = url.substringAfterLast("/").substringBefore(".")
    }
}

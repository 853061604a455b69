/*
 * Enumerates the placements reported to analytics. Each carries a fixed raw name that
 * analyticsName returns unchanged, or with the suffix appended when embedded is true.
 */
package com.cyridex.feature_html_webview.analytics

import androidx.annotation.Keep

@Keep
enum class Placement(private val rawAnalyticsName: String) {
    FULL_ONBOARDING_BANNER("full_onboarding_banner"),
    CREATION_LIMIT("creation_limit"),
    PREMIUM_BANNER("premium_banner"),
    GPT_SWITCH("gpt_switch"),
    SONNET_SWITCH("sonnet_switch"),
    IMAGE_GENERATION("image_generation"),
    BADGE("badge"),
    DOC_MASTER("doc_master"),
    YOUTUBE_SUMMARY("youtube_summary"),
    URL_MASTER("url_master"),
    WEB_SEARCH("web_search"),
    /**
     * The raw name is shorter than the constant name, so renaming the constant does not change the
     * string sent to analytics.
     */
    PRO_IMAGE_SETTINGS("pro_image"),
    IMAGE_UPLOAD("image_upload"),
    MODELS_COMPARE("models_compare"),
    CHAT_TOOLS("chat_tools");

    /**
     * Example: CREATION_LIMIT gives "creation_limit_nat" when embedded is true and
     * "creation_limit" when it is false.
     */
    fun analyticsName(embedded: Boolean): String {
        return if (embedded) {
            "$rawAnalyticsName$EMBEDDED_SUFFIX"
        } else {
            rawAnalyticsName
        }
    }

    private companion object {
        const val EMBEDDED_SUFFIX = "_nat"
    }
}

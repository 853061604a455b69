/*
 * Holds one subscription option parsed from JSON by Gson, with each field bound to its snake_case
 * key through the aliased SerializedName annotation.
 */
package com.cyridex.feature_html_webview.data.model

import com.google.gson.annotations.SerializedName as JsonName
import androidx.annotation.Keep

@Keep
data class BannerOptionData(
    @field:JsonName("duration") val duration: Int? = null,
    @field:JsonName("duration_type") val durationType: String? = null,
    @field:JsonName("price") val price: String? = null,
    @field:JsonName("rated_price") val ratedPrice: String? = null,
    @field:JsonName("duration_rate") val durationRate: Float? = null,
    @field:JsonName("trial_available") val trialAvailable: Boolean? = null,
    @field:JsonName("trial_duration") val trialDuration: Int? = null,
    @field:JsonName("trial_duration_type") val trialDurationType: String? = null
)

/*
 * Carries one event's identifiers, click and browser ids, app data and optional purchase details.
 * The pixel id and action source have defaults, and the four purchase fields default to null.
 */
package com.cyridex.lib_facebook_capi.network.model

import androidx.annotation.Keep

@Keep
data class PrideNixEvent(
    val pixelId: String = "YOUR_PIXEL_ID",
    val eventName: String,
    val fbclid: String,
    val actionSource: String = "app",
    val externalId: String,
    val fbp: String,
    val appData: AppData,
    val productId: String? = null,
    val subscriptionId: String? = null,
    val priceAmount: String? = null,
    val currency: String? = null
)

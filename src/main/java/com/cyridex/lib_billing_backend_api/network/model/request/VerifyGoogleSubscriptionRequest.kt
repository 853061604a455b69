/*
 * Request model pairing a purchase token with its product id for Google subscription verification.
 */
package com.cyridex.lib_billing_backend_api.network.model.request

import androidx.annotation.Keep

@Keep
data class VerifyGoogleSubscriptionRequest(
    val purchaseToken: String,
    val productId: String,
)

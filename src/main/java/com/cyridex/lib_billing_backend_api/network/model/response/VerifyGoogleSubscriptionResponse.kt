/*
 * Response model wrapping exactly one WebSubscriptionResponse, the result of verifying a Google
 * subscription.
 */
package com.cyridex.lib_billing_backend_api.network.model.response

import androidx.annotation.Keep

@Keep
data class VerifyGoogleSubscriptionResponse(
    val subscription: WebSubscriptionResponse
)

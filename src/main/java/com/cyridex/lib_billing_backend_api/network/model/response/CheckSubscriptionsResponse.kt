/*
 * Response model holding, as a list, each WebSubscriptionResponse a subscriptions check returns.
 */
package com.cyridex.lib_billing_backend_api.network.model.response

import androidx.annotation.Keep

@Keep
data class CheckSubscriptionsResponse(
    val subscriptions: List<WebSubscriptionResponse>
)

/*
 * Request model carrying only appUserId for a subscriptions check; @Keep protects it from
 * shrinking.
 */
package com.cyridex.lib_billing_backend_api.network.model.request

import androidx.annotation.Keep

@Keep
data class CheckSubscriptionsRequest(
    val appUserId: String
)

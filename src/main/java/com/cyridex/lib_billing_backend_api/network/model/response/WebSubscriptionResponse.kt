/*
 * Subscription record whose provider and status are plain strings and whose periodEnd and
 * createdAt are Long values.
 */
package com.cyridex.lib_billing_backend_api.network.model.response

import androidx.annotation.Keep

@Keep
data class WebSubscriptionResponse(
    val id: String,
    val provider: String,
    val status: String,
    val periodEnd: Long,
    val createdAt: Long
)

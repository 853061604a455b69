/*
 * status is required, and reason defaults to null when a caller omits it.
 */
package com.cyridex.lib_web_api.network.model.response

import androidx.annotation.Keep

@Keep
data class IntegrityResponse(
    val status: String,
    val reason: String? = null,
)

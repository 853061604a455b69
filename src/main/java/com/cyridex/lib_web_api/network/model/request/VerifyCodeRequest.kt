/*
 * Pairs an email with a code, and both must be non-null strings.
 */
package com.cyridex.lib_web_api.network.model.request

import androidx.annotation.Keep

@Keep
data class VerifyCodeRequest(
    val email: String,
    val code: String,
)

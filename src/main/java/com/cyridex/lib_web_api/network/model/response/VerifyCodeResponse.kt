/*
 * Holds one accessToken string, the same shape as the sign-in responses.
 */
package com.cyridex.lib_web_api.network.model.response

import androidx.annotation.Keep

@Keep
data class VerifyCodeResponse(
    val accessToken: String,
)

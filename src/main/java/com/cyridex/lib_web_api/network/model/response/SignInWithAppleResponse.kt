/*
 * Holds one accessToken, the same shape as the other token responses.
 */
package com.cyridex.lib_web_api.network.model.response

import androidx.annotation.Keep

@Keep
data class SignInWithAppleResponse(
    val accessToken: String,
)

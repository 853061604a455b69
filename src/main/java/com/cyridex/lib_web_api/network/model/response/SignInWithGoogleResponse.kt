/*
 * Holds one accessToken, matching the Apple sign-in response shape.
 */
package com.cyridex.lib_web_api.network.model.response

import androidx.annotation.Keep

@Keep
data class SignInWithGoogleResponse(
    val accessToken: String,
)

/*
 * Has the same idToken and nonce shape as the Apple request, but is a separate type.
 */
package com.cyridex.lib_web_api.network.model.request

import androidx.annotation.Keep

@Keep
data class SignInWithGoogleRequest(
    val idToken: String,
    val nonce: String,
)

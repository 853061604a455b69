/*
 * Carries a non-null ID token and nonce pair, and @Keep preserves the field names.
 */
package com.cyridex.lib_web_api.network.model.request

import androidx.annotation.Keep

@Keep
data class SignInWithAppleRequest(
    val idToken: String,
    val nonce: String,
)

/*
 * Holds a single non-null accessToken string, which @Keep preserves.
 */
package com.cyridex.lib_web_api.network.model.response

import androidx.annotation.Keep

@Keep
data class RefreshTokenResponse(
    val accessToken: String,
)

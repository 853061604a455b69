/*
 * Holds only an email, and @Keep keeps the class and its field from being renamed.
 */
package com.cyridex.lib_web_api.network.model.request

import androidx.annotation.Keep

@Keep
data class SignUpRequest(
    val email: String,
)

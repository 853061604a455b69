/*
 * Wraps a single token string, and @Keep stops shrinking tools from renaming its field.
 */
package com.cyridex.lib_web_api.network.model.request

import androidx.annotation.Keep

@Keep
data class IntegrityRequest(
    val token: String,
)

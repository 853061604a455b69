package com.cyridex.lib_open_ai.client

import androidx.annotation.Keep

/**
 * Web content text with its source information
 */
@Keep
data class WebContent(
    val text: String,
    val webSource: WebSource
)

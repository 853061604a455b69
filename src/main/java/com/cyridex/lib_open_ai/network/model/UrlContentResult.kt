/*
 * Wraps one UrlContentData value, which may be null when no data is present.
 */
package com.cyridex.lib_open_ai.network.model

data class UrlContentResult(
    val data: UrlContentData?,
)

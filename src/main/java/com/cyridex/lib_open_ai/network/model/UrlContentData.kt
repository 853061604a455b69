/*
 * Details for a URL, such as title, icon and error; every field is nullable.
 */
package com.cyridex.lib_open_ai.network.model

public data class UrlContentData(
    val title: String?,

    val contentDelta: String?,

    val error: String?,

    val iconUrl: String?,

    val displayUrl: String?
)

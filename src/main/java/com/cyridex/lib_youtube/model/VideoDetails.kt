/*
 * Holds a video's title as one non-null string.
 */
package com.cyridex.lib_youtube.model

internal data class VideoDetails(
    val title: String,
)

/*
 * Holds a video's title and its subtitle text as two non-null strings; @Keep protects the class
 * from code shrinking.
 */
package com.cyridex.lib_youtube.fetcher

import androidx.annotation.Keep

@Keep
data class YoutubeVideoDetails(
    val title: String,
    val subtitles: String,
)

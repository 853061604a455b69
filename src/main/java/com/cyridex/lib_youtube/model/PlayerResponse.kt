/*
 * Bundles captions, video details and playability status, each nullable, so a response may lack
 * any of these sections.
 */
package com.cyridex.lib_youtube.model

import androidx.annotation.Keep

@Keep
internal data class PlayerResponse(
    val captions: Captions?,
    val videoDetails: VideoDetails?,
    val playabilityStatus: PlayabilityStatus?,
)

/*
 * Groups caption tracks as a non-null list, which may be empty when there are no tracks.
 */
package com.cyridex.lib_youtube.model

internal data class PlayerCaptionsTracklistRenderer(
    val captionTracks: List<CaptionTrack>,
)

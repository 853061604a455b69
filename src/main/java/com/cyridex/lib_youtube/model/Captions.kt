/*
 * Wraps the caption track list renderer in a field that is never null.
 */
package com.cyridex.lib_youtube.model

internal data class Captions(
    val playerCaptionsTracklistRenderer: PlayerCaptionsTracklistRenderer,
)

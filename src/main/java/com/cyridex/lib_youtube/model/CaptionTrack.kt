/*
 * Describes one caption track by the single base URL string it carries.
 */
package com.cyridex.lib_youtube.model

internal data class CaptionTrack(
    val baseUrl: String,
)

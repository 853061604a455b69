package com.cyridex.lib_open_ai.network.model

/**
 * Response format defaults to "mp3" when the caller gives none.
 */
public data class TtsRequest(
    val input: String,
    val responseFormat: String = "mp3",
)

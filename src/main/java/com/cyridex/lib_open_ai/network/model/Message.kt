/*
 * One chat turn: a Role, its text, and optional attached images.
 */
package com.cyridex.lib_open_ai.network.model

public data class Message(
    val role: Role,
    val content: String,
    val images: List<ImageData>? = null
)

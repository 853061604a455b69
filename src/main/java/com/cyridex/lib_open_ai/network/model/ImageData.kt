/*
 * Wraps one image as a single string, attached to a Message.
 */
package com.cyridex.lib_open_ai.network.model

public data class ImageData(
    val data: String
)

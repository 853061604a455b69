/*
 * Image request whose Gson keys differ from the property names; only prompt is required.
 */
package com.cyridex.lib_open_ai.network.model

import com.google.gson.annotations.SerializedName

/**
 * styleCode is sent as image_style, and sizeCode as image_aspect_ratio.
 */
data class GenerateImageRequest(
    @SerializedName("prompt") val prompt: String,
    @SerializedName("image_style") val styleCode: String?,
    @SerializedName("image_aspect_ratio") val sizeCode: String?,
    @SerializedName("image_engine") val engine: String?
)

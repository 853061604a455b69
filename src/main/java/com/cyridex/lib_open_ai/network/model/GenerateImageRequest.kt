package com.cyridex.lib_open_ai.network.model

import serialization.SerializedName

/**
 * Body of an image generation call; only prompt is required, and style, aspect ratio and engine
 * are sent as null when unset.
 */
data class GenerateImageRequest(
    @SerializedName("prompt") val prompt: String,
    @SerializedName("image_style") val imageStyle: String?,
    @SerializedName("image_aspect_ratio") val imageAspectRatio: String?,
    @SerializedName("image_engine") val imageEngine: String?
)

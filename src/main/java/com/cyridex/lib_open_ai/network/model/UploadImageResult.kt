/*
 * Upload reply holding a URL string and an expiration number, read by Gson.
 */
package com.cyridex.lib_open_ai.network.model

import com.google.gson.annotations.SerializedName

public data class UploadImageResult(
    @SerializedName("getUrl")
    val getUrl: String,

    val expiration: Long
)

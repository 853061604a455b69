/*
 * Request body whose text Gson writes under the key input; format defaults to mp3.
 */
package com.cyridex.lib_open_ai.network.model

import com.google.gson.annotations.SerializedName

public data class TtsRequest(
    @SerializedName("input") val text: String,
    val responseFormat: String = "mp3",
)

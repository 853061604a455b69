/*
 * Nested, all-nullable response model with image URLs and stage/stop strings under data.
 */
package com.cyridex.lib_open_ai.network.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class GenerateImageResult(
    val data: Data?
) {
    @Keep
    data class Data(
        val image: Image?,
        val stage: String?,
        val stop: String?
    ) {
        @Keep
        data class Image(
            @SerializedName("getUrl") val getUrl: String?,
            @SerializedName("delUrl") val delUrl: String?
        )
    }
}

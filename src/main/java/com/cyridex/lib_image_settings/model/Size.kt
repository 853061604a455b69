/*
 * Lists the aspect ratios a user can pick. Each one has a label string, an icon and an analytics
 * name, and its API value is derived from that name.
 */
package com.cyridex.lib_image_settings.model

import androidx.annotation.Keep
import texts.R as TextsR
import images.R as ImagesR

@Keep
enum class Size(
    override val textRes: Int,
    override val imgRes: Int,
    override val analyticsName: String
) : ImageSetting {
    ASPECT_RATIO_1_1(
        textRes = TextsR.string.size_1_1,
        imgRes = ImagesR.drawable.ic_size_1_1,
        analyticsName = "1_1"
    ),
    ASPECT_RATIO_9_16(
        textRes = TextsR.string.size_9_16,
        imgRes = ImagesR.drawable.ic_size_9_16,
        analyticsName = "9_16"
    ),
    ASPECT_RATIO_16_9(
        textRes = TextsR.string.size_16_9,
        imgRes = ImagesR.drawable.ic_size_16_9,
        analyticsName = "16_9"
    ),
    ASPECT_RATIO_4_3(
        textRes = TextsR.string.size_4_3,
        imgRes = ImagesR.drawable.ic_size_4_3,
        analyticsName = "4_3"
    );

    /**
     * Id follows declaration order, so ASPECT_RATIO_9_16 is 1; reordering or inserting constants
     * changes the ids of those after it.
     */
    override val id: Int = ordinal

    /**
     * Turns the analytics name into ratio form by swapping every underscore for a colon, e.g.
     * "16_9" becomes "16:9".
     */
    fun getApiParameter(): String {
        return analyticsName.replace("_", ":")
    }
}

/*
 * Common shape for selectable image options: label string, drawable, analytics label and numeric
 * id.
 */
package com.cyridex.lib_image_settings.model

import androidx.annotation.Keep

@Keep
interface ImageSetting {
    val textRes: Int

    val imgRes: Int

    val analyticsName: String

    val id: Int
}

/*
 * Parcelable pair of chosen size and style, which by default is a square 1:1 image in photographic
 * style.
 */
package com.cyridex.lib_image_settings.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ImageSettings(
    val size: Size = Size.ASPECT_RATIO_1_1,
    val style: Style = Style.PHOTOGRAPHIC,
) : Parcelable

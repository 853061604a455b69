package com.cyridex.lib_open_ai.client

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Web source information
 */
@Keep
@Parcelize
data class WebSource(
    val title: String,
    val url: String,
    val displayLink: String,
    val iconUrl: String
) : Parcelable

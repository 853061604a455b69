/*
 * Carries one optional status string; @Keep protects the class from code shrinking.
 */
package com.cyridex.lib_youtube.model

import androidx.annotation.Keep

@Keep
internal data class PlayabilityStatus(
    val status: String?,
)

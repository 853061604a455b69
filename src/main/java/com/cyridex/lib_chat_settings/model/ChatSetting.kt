/*
 * Shared contract for chat options: a string resource, an analytics label and an integer id.
 */
package com.cyridex.lib_chat_settings.model

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
sealed interface ChatSetting {
    @get:StringRes
    val textRes: Int

    val analyticsName: String
    val id: Int
}

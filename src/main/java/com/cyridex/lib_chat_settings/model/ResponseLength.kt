/*
 * Lists the three response lengths, each with a string resource and an analytics label.
 */
package com.cyridex.lib_chat_settings.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import localization.R

@Keep
enum class ResponseLength(
    @StringRes override val textRes: Int,
    override val analyticsName: String,
) : ChatSetting {
    AUTO(R.string.question_settings_length_auto, "Auto"),
    SHORT(R.string.question_settings_length_short, "Short"),
    LONG(R.string.question_settings_length_long, "Long"),
    ;

    /**
     * Ids follow declaration order: AUTO is 0, SHORT is 1 and LONG is 2.
     */
    override val id: Int = this.ordinal
}

/*
 * Lists the sixteen response tones, each with a string resource, an analytics label and an
 * iconText string; the id each one exposes through ChatSetting is its position in the list.
 */
package com.cyridex.lib_chat_settings.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import localization.R

@Keep
enum class ResponseTone(
    @StringRes override val textRes: Int,
    override val analyticsName: String,
    val iconText: String,
) : ChatSetting {
    /**
     * Its analyticsName is lowercase, unlike the capitalized names of every other tone.
     */
    DEFAULT(
        textRes = R.string.question_settings_tone_default,
        analyticsName = "default",
        iconText = "\uD83E\uDD16",
    ),
    PROFESSIONAL(R.string.question_settings_tone_professional, "Professional", "\uD83E\uDD78"),
    FRIENDLY(R.string.question_settings_tone_friendly, "Friendly", "\uD83D\uDE00"),
    ROMANTIC(R.string.question_settings_tone_romantic, "Romantic", "\uD83E\uDD70"),
    INSPIRATIONAL(
        R.string.question_settings_tone_inspirational,
        "Inspirational",
        "\uD83D\uDE07",
    ),
    PASSIONATE(R.string.question_settings_tone_passionate, "Passionate", "\uD83D\uDE0D"),
    PERSUASIVE(R.string.question_settings_tone_persuasive, "Persuasive", "\uD83D\uDE20"),
    CRITICAL(R.string.question_settings_tone_critical, "Critical", "\uD83E\uDD2C"),
    JOYFUL(R.string.question_settings_tone_joyful, "Joyful", "\uD83D\uDE02"),
    ASSERTIVE(R.string.question_settings_tone_assertive, "Assertive", "\uD83D\uDE24"),
    EMPATHETIC(R.string.question_settings_tone_empathetic, "Empathetic", "☺"),
    OPTIMISTIC(R.string.question_settings_tone_optimistic, "Optimistic", "\uD83D\uDE0B"),
    COOPERATIVE(R.string.question_settings_tone_cooperative, "Cooperative", "\uD83D\uDE0C"),
    CURIOUS(R.string.question_settings_tone_curious, "Curious", "\uD83E\uDDD0"),
    WORRIED(R.string.question_settings_tone_worried, "Worried", "\uD83E\uDEE3"),
    SURPRISED(R.string.question_settings_tone_surprised, "Surprised", "\uD83D\uDE32"),
    /**
     * The semicolon closes the entry list; it is required because members follow.
     */
    ;

    /**
     * Ordinal ids run from 0 for DEFAULT to 15 for SURPRISED; inserting or moving an entry shifts
     * the id of every later one.
     */
    override val id: Int = this.ordinal
}

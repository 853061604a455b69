/*
 * Lists the selectable chat models, pairing each modelName string with an analytics label, icon
 * and caption resources and a pro flag. Being a Parcelable enum, an entry can be passed in a
 * Bundle. fromModelName maps a stored name string back to its entry.
 */
package com.cyridex.lib_open_ai.client

import android.os.Parcelable
import androidx.annotation.Keep
import annotations.Label
import annotations.ResourceRef
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class GptModel(
    @Label
    val modelName: String,
    @ResourceRef
    val analyticsName: String,
    @ResourceRef
    val iconRes: Int,
    val captionRes: Int,
    val shortCaptionRes: Int,
    val isPro: Boolean,
) : Parcelable {

    /**
     * isPro is false here and in CLAUDE_HAIKU only; the other three entries are marked pro.
     */
    GPT4oMINI(
        modelName = "gpt-4o-mini",
        analyticsName = "GPT_4o_mini",
        iconRes = app.res2.R.drawable.ic_gpt4o_mini,
        captionRes = app.res2.R.string.STR_GPT_MODEL_GPT4O_MINI_TITLE,
        shortCaptionRes = app.res2.R.string.STR_GPT_MODEL_GPT4O_MINI_SHORT,
        isPro = false,
    ),

    DEEP_SEEK_R1(
        modelName = "deepseek-r1",
        analyticsName = "deepseek_r1",
        iconRes = app.res2.R.drawable.ic_deepseek,
        captionRes = app.res2.R.string.STR_GPT_MODEL_DEEP_SEEK_R1_TITLE,
        shortCaptionRes = app.res2.R.string.STR_GPT_MODEL_DEEP_SEEK_R1_SHORT,
        isPro = true,
    ),

    GPT4o(
        modelName = "gpt-4o",
        analyticsName = "GPT_4o",
        iconRes = app.res2.R.drawable.ic_gpt4o,
        captionRes = app.res2.R.string.STR_GPT_MODEL_GPT4O_TITLE,
        shortCaptionRes = app.res2.R.string.STR_GPT_MODEL_GPT4O_SHORT,
        isPro = true,
    ),

    CLAUDE_HAIKU(
        modelName = "claude",
        analyticsName = "claude_3_haiku",
        iconRes = app.res2.R.drawable.ic_claude,
        captionRes = app.res2.R.string.STR_GPT_MODEL_CLAUDE_HAIKU_TITLE,
        shortCaptionRes = app.res2.R.string.STR_GPT_MODEL_CLAUDE_HAIKU_SHORT,
        isPro = false,
    ),

    /**
     * Shares its icon with CLAUDE_HAIKU, so only the caption resources and modelName tell the two
     * Claude entries apart.
     */
    CLAUDE_SONNET(
        modelName = "claude-3-5-sonnet",
        analyticsName = "claude_35_sonnet",
        iconRes = app.res2.R.drawable.ic_claude,
        captionRes = app.res2.R.string.STR_GPT_MODEL_CLAUDE_SONNET_TITLE,
        shortCaptionRes = app.res2.R.string.STR_GPT_MODEL_CLAUDE_SONNET_SHORT,
        isPro = true,
    ),
    /**
     * The semicolon ends the entry list so that the companion object can follow.
     */
    ;

    companion object {
        /**
         * Scans the entries in declaration order for an exact, case-sensitive match, so "GPT-4o"
         * returns null, not GPT4o. An unknown name also gives null.
         */
        fun fromModelName(modelName: String) =
            GptModel.entries.find { it.modelName == modelName }
    }
}

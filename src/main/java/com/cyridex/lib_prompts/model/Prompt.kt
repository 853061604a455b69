/*
 * Immutable prompt record that Android components can pass to each other as a Parcelable.
 */
package com.cyridex.lib_prompts.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class Prompt(
    val id: String,
    val title: String,
    val analyticsName: String,
    val subtitle: String?,
    val text: String,
    val displayText: String?,
    val questions: List<String>?,
    val icon: String?,
    val image: String?,
    val promptpriority: Int,
) : Parcelable

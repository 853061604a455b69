/*
 * Holds one chat's id, display name, updated value and optional model name.
 */
package com.cyridex.lib_open_ai.client

import androidx.annotation.Keep

@Keep
data class ChatInfo(
    val chatId: String,
    val name: String,
    val updated: Long,
    val modelName: String?,
)

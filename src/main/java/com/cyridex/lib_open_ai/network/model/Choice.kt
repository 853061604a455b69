/*
 * Holds one complete chat message with its index, logprobs and finish reason.
 */
package com.cyridex.lib_open_ai.network.model

data class Choice(
    val message: Message,
    val index: Int,
    val logprobs: Int?,
    val finishReason: String?
)

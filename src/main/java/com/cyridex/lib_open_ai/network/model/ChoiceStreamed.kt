/*
 * Like Choice, but carries a partial Delta instead of a whole Message.
 */
package com.cyridex.lib_open_ai.network.model

data class ChoiceStreamed(
    val delta: Delta,
    val index: Int,
    val logprobs: Int?,
    val finishReason: String?
)

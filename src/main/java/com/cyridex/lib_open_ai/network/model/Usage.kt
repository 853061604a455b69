/*
 * Holds three Int token counts: prompt, completion and their total as given.
 */
package com.cyridex.lib_open_ai.network.model

data class Usage(
    val promptTokens: Int,
    val completionTokens: Int,
    val totalTokens: Int,
)

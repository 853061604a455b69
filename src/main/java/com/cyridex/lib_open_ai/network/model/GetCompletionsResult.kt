/*
 * Holds a non-streamed completion reply; usage may be absent, so it is nullable.
 */
package com.cyridex.lib_open_ai.network.model

public data class GetCompletionsResult(
    val id: String,

    val created: Long,

    val model: String,

    val choices: List<Choice>,

    val usage: Usage?
)

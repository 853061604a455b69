/*
 * Holds one streamed chunk; every field has a default, so partial chunks still construct.
 */
package com.cyridex.lib_open_ai.network.model

public data class GetCompletionsStreamedResult(
    val id: String = "",

    val created: Long = 0,

    val model: String = "",

    val choices: List<ChoiceStreamed> = emptyList(),

    val data: ResponseData? = null
)

package com.cyridex.lib_open_ai.network.model

/**
 * Chat completion request; the search engine matters only when web search is on, and the
 * prompt, assistant and engine ids are sent as null when unset.
 */
data class GetCompletionsRequest(
    val model: String,
    val messages: List<Message>,
    val maxTokens: Int,
    val useDefaultPrompt: Boolean,
    val useWebSearch: Boolean,
    val engine: String?,
    val promptId: String?,
    val assistantId: String?,
    val engineId: String?,
    val locale: String
)

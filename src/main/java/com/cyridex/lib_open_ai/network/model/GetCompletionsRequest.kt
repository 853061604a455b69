package com.cyridex.lib_open_ai.network.model

/**
 * Chat completion request; the two function flags switch image generation and web search on, and
 * the related engine and style fields matter only when their flag is set.
 */
data class GetCompletionsRequest(
    val model: String,
    val messages: List<Message>,
    val maxTokens: Int,
    val functionImageGen: Boolean,
    val functionWebSearch: Boolean,
    val webSearchEngine: String?,
    val imageStyle: String?,
    val imageAspectRatio: String?,
    val imageEngine: String?,
    val source: String
)

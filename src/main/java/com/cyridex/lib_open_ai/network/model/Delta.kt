/*
 * Content is nullable, so a streamed chunk may arrive without any text.
 */
package com.cyridex.lib_open_ai.network.model

data class Delta(
    val content: String?
)

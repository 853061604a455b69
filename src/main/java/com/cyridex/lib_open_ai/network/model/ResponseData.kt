/*
 * Optional extra fields a streamed chunk may carry in data; each can be null.
 */
package com.cyridex.lib_open_ai.network.model

public data class ResponseData(
    val operation: String?,

    val message: String?,

    val analytics: String?,

    val web: WebData?,

    val stop: String?
)

/*
 * Row models for the history list; itemId, taken from the chatId or the banner's fixed id, is what
 * the adapter diffs rows by.
 */
package com.cyridex.garnonex.presentation

sealed class HistoryItem(
    val itemId: String,
) {
    data class ChatItem(
        val chatId: String,
        val name: String,
        val formattedDate: String,
    ) : HistoryItem(
        itemId = chatId,
    )

    /** Баннер */
    data class DalteVelItem(
        val id: String = "premium_banner",
    ) : HistoryItem(
        itemId = id,
    )
}
